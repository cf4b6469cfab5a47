/*
 * Stand-in for the app's backend server. It answers every path of
 * src/main/java/com/valbedor/youxiu/api/ApiService.java from its own in-memory state, seeded
 * from seed.json, and serves the placeholder files of files/ (images, pages, media) and the
 * uploaded files kept in uploads/.
 *
 * Start:  node stubs/server/server.js      (listens on 127.0.0.1, port from YOUXIU_PORT, default 8080)
 * SMS codes are printed on this console instead of being sent. No payment ever completes here.
 *
 * Every reply is {"result":"0000","msg":...,"data":...}; a refusal has result "0001" and a
 * Chinese message. API paths are matched on their suffix, so any prefix before app/ or api/ works.
 */
'use strict';

const http = require('http');
const fs = require('fs');
const path = require('path');
const url = require('url');
const crypto = require('crypto');

const HOST = '127.0.0.1';
const PORT = Number(process.env.YOUXIU_PORT) || 8080;
const FILES = path.join(__dirname, 'files');
const UPLOADS = path.join(__dirname, 'uploads');
const KINDS = ['music', 'album', 'netless', 'majles'];
const CODE_LIFETIME = 10 * 60 * 1000;

// ---------------------------------------------------------------- state

const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
const db = {
    nextId: seed.nextId,
    users: seed.users,
    codes: {},
    addresses: seed.addresses,
    favourites: seed.favourites,
    questions: seed.questions,
    homework: seed.homework,
    musicOrders: seed.musicOrders,
    goodsOrders: seed.goodsOrders,
};

/** Top-level items of the four kinds by id: { usages, node }. */
const items = {};
/** Everything that owns resources (single pieces, album songs, course chapters) by id: { node, top, usages }. */
const owners = {};
for (const usages of KINDS) {
    for (const node of seed[usages]) {
        items[node.id] = { usages, node };
        if (usages === 'music') owners[node.id] = { node, top: node, usages };
        for (const child of node.songs || node.chapters || []) owners[child.id] = { node: child, top: node, usages };
    }
}
const goods = {};
for (const g of seed.goods) goods[g.itemId] = g;

fs.mkdirSync(UPLOADS, { recursive: true });

// ---------------------------------------------------------------- helpers

class Refusal extends Error {}

function refuse(msg) {
    throw new Refusal(msg);
}

/** Refuses with msg when the value is missing or blank; otherwise returns it trimmed. */
function need(value, msg) {
    if (value === undefined || value === null || String(value).trim() === '') refuse(msg);
    return String(value).trim();
}

function kind(usages) {
    if (!KINDS.includes(usages)) refuse('内容类型错误');
    return usages;
}

function userOf(userId) {
    const user = db.users.find(u => u.userId === userId);
    if (!user) refuse('用户不存在，请重新登录');
    return user;
}

function userByPhone(phone) {
    return db.users.find(u => u.phone === phone);
}

function newId() {
    return String(db.nextId++);
}

function pad(n) {
    return String(n).padStart(2, '0');
}

/** Local time as "yyyy-MM-dd HH:mm:ss", the form of every date the server hands out. */
function now() {
    const d = new Date();
    return `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
}

function hex(bytes) {
    return crypto.randomBytes(bytes).toString('hex');
}

/** One page of list; index counts from first (1 for pageNow, 0 for pageNum); size defaults to 20. */
function page(list, index, size, first) {
    const n = parseInt(size, 10) > 0 ? parseInt(size, 10) : 20;
    const i = Math.max(0, (isNaN(parseInt(index, 10)) ? first : parseInt(index, 10)) - first);
    return list.slice(i * n, (i + 1) * n);
}

function newestFirst(list) {
    return list.slice().reverse();
}

function mediaUrl(ctx, file) {
    return `http://${ctx.host}/file/media/${file}`;
}

function esc(text) {
    return String(text).replace(/[&<>"]/g, c => ({ '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;' }[c]));
}

// ---------------------------------------------------------------- shapes

function userJson(u) {
    return { userId: u.userId, phone: u.phone, nickName: u.nickName, headIcon: u.headIcon, que: u.que };
}

function paidOrder(userId, targetId) {
    return db.musicOrders.find(o => o.userId === userId && o.targetId === targetId && o.orderStatus === '1');
}

function playList(resources, ctx) {
    return (resources || []).map(r => ({
        name: r.name, type: r.type, count: (r.pictures || []).length, timeLength: r.timeLength || '',
        feeFlag: r.feeFlag, ossUrl: r.media ? mediaUrl(ctx, r.media) : undefined,
    }));
}

/** An item as HomeDetail, with purchased/payTime for the given user. */
function homeDetail(id, userId, ctx) {
    const { usages, node } = items[id];
    const paid = userId ? paidOrder(userId, id) : null;
    const video = usages === 'music' ? (node.resources || []).find(r => r.type === 1 && r.media) : null;
    return {
        id: node.id, name: node.name, author: node.author, level: node.level, pages: node.pages,
        listPic: node.listPic, detailPic: node.detailPic, adId: node.adId, adImage: node.adImage,
        price: node.price, promotionPrice: node.promotionPrice, description: node.description,
        contentIdList: node.contentIdList, timeCourse: node.timeCourse,
        defaultMovie: video ? mediaUrl(ctx, video.media) : undefined,
        purchased: paid ? 1 : 0, payTime: paid ? paid.payTime : '',
    };
}

/** An album song as HomeDetail (a group of the album screen); bought with its album. */
function songDetail(song, album, userId) {
    const paid = userId ? paidOrder(userId, album.id) : null;
    return {
        id: song.id, name: song.name, author: song.author, level: song.level, pages: song.pages,
        listPic: song.listPic, price: album.price, promotionPrice: album.promotionPrice,
        contentIdList: album.contentIdList, purchased: paid ? 1 : 0, payTime: paid ? paid.payTime : '', playList: [],
    };
}

function questionJson(q) {
    const user = db.users.find(u => u.userId === q.userId) || {};
    const target = items[q.targetId] || owners[q.targetId];
    return {
        id: q.id, usages: q.usages || '', targetId: q.targetId || '', user_icon: user.headIcon || '', nickname: user.nickName || '',
        content: q.content, target: target ? target.node.name : '', discuss_time: q.discuss_time,
        re_nickname: q.re_nickname, re_content: q.re_content,
    };
}

function homeworkJson(h) {
    const user = db.users.find(u => u.userId === h.userId) || {};
    return Object.assign({}, h, { userName: user.nickName || '' });
}

function addressJson(a) {
    return { addressId: a.addressId, name: a.name, phone: a.phone, provinces: a.provinces, details: a.details, addressDetails: a.details, status: a.status };
}

function musicOrderJson(o) {
    const n = items[o.targetId] ? items[o.targetId].node : {};
    const parts = o.usages === 'music' ? null : (n.songs || n.chapters || []).map(c => c.name).join(',');
    return {
        orderId: o.orderId, orderNo: o.orderNo, usages: o.usages, target: n.name || '', photo: n.listPic || '',
        payAmount: o.payAmount, orderStatus: o.orderStatus, orderTime: o.orderTime, payTime: o.payTime || '',
        payMode: o.payMode || '', content: parts === null ? (n.contentIdList || '') : parts,
    };
}

function goodsOrderJson(o) {
    const g = goods[o.itemId] || {};
    return {
        orderId: o.orderId, orderCode: o.orderCode, orderDetailsId: o.orderDetailsId, itemId: o.itemId,
        itemTitle: g.itemTitle || '', coverImg: g.itemImg || '', itemCoverImg: g.itemImg || '',
        unitPrice: o.unitPrice, itemUnitPrice: o.unitPrice, itemNum: o.itemNum, totalPrice: o.totalPrice,
        state: o.state, name: o.name, phone: o.phone, address: o.provinces + o.details,
        express: o.express || '', courierNumber: o.courierNumber || '', payMethod: o.payMethod || '',
        createDate: o.createDate, updateDate: o.updateDate || o.createDate,
    };
}

function goodsJson(g) {
    return { itemId: g.itemId, itemImg: g.itemImg, itemTitle: g.itemTitle, itemPrice: g.itemPrice, oldPrice: g.oldPrice, volume: g.volume };
}

// ---------------------------------------------------------------- codes and orders

function checkCode(phone, type, code) {
    const key = phone + '|' + type;
    const issued = db.codes[key];
    if (!issued || Date.now() - issued.at > CODE_LIFETIME) refuse('验证码已失效，请重新获取');
    if (issued.code !== code) refuse('验证码错误');
    delete db.codes[key];
}

function addressInput(f) {
    return {
        name: need(f.name, '请输入收货人姓名'), phone: need(f.phone, '请输入联系电话'),
        provinces: need(f.provinces, '请选择所在地区'), details: need(f.details, '请输入详细地址'),
    };
}

function addressOf(addressId) {
    const address = db.addresses.find(a => a.addressId === need(addressId, '缺少地址编号'));
    if (!address) refuse('地址不存在');
    return address;
}

/** The unpaid order a pay path is asked for: typeFlag 1 is a goods order, 2 a music order. */
function payableOrder(f) {
    need(f.orderId, '缺少订单编号');
    if (f.typeFlag === '1') {
        const o = db.goodsOrders.find(x => x.orderId === f.orderId);
        if (!o) refuse('订单不存在');
        if (o.state !== '0') refuse('订单已支付');
        return { no: o.orderCode, amount: o.totalPrice, title: (goods[o.itemId] || {}).itemTitle || '商品' };
    }
    if (f.typeFlag === '2') {
        const o = db.musicOrders.find(x => x.orderId === f.orderId);
        if (!o) refuse('订单不存在');
        if (o.orderStatus !== '0') refuse('订单已支付');
        return { no: o.orderNo, amount: o.payAmount, title: items[o.targetId] ? items[o.targetId].node.name : '课程' };
    }
    refuse('支付类型错误');
}

/** Signature over the sorted key=value pairs, in the layout both SDKs use; the key is a stand-in. */
function sign(params, key) {
    const text = Object.keys(params).sort().map(k => `${k}=${params[k]}`).join('&');
    return crypto.createHmac('sha256', key).update(text).digest('hex').toUpperCase();
}

function musicOrderOf(id) {
    const order = db.musicOrders.find(o => o.orderId === need(id, '缺少订单编号'));
    if (!order) refuse('订单不存在');
    return order;
}

function goodsOrderByDetails(orderDetailsId) {
    const order = db.goodsOrders.find(o => o.orderDetailsId === need(orderDetailsId, '缺少订单编号'));
    if (!order) refuse('订单不存在');
    return order;
}

// ---------------------------------------------------------------- routes (ApiService paths)

/** Each handler gets the form fields and { host, files } and returns [msg, data]. */
const routes = {
    'app/user/login': f => {
        const phone = need(f.phone, '请输入手机号');
        const password = need(f.password, '请输入密码');
        const user = userByPhone(phone);
        if (!user) refuse('该手机号尚未注册');
        if (user.password !== password) refuse('密码错误');
        user.imei = f.imei || '';
        return ['登录成功', userJson(user)];
    },

    'app/user/register': f => {
        const phone = need(f.phone, '请输入手机号');
        const code = need(f.verifyCode, '请输入验证码');
        const password = need(f.password, '请输入密码');
        if (password !== f.checkPassword) refuse('两次输入的密码不一致');
        if (userByPhone(phone)) refuse('该手机号已注册');
        checkCode(phone, '1', code);
        const user = { userId: newId(), phone, password, nickName: '用户' + phone.slice(-4), headIcon: 'file/images/head.png', que: '0' };
        db.users.push(user);
        return ['注册成功', userJson(user)];
    },

    'app/sms/getVerifyCode': f => {
        const phone = need(f.phone, '请输入手机号');
        const type = need(f.type, '缺少验证码类型');
        if (!['1', '2', '3'].includes(type)) refuse('验证码类型错误');
        if (type === '1' && userByPhone(phone)) refuse('该手机号已注册');
        if (type !== '1' && !userByPhone(phone)) refuse('该手机号尚未注册');
        const code = String(crypto.randomInt(100000, 1000000));
        db.codes[phone + '|' + type] = { code, at: Date.now() };
        console.log(`[短信] 手机号 ${phone} 类型 ${type} 验证码 ${code}`);
        return ['验证码已发送，请注意查收', null];
    },

    'app/user/retrievePassword': f => {
        const phone = need(f.phone, '请输入手机号');
        const code = need(f.verifyCode, '请输入验证码');
        const password = need(f.password, '请输入新密码');
        if (password !== f.checkPassword) refuse('两次输入的密码不一致');
        const user = userByPhone(phone);
        if (!user) refuse('该手机号尚未注册');
        checkCode(phone, '2', code);
        user.password = password;
        return ['密码已找回，请重新登录', null];
    },

    'app/user/resetPassword': f => {
        const user = userOf(f.userId);
        const phone = need(f.phone, '请输入手机号');
        const code = need(f.verifyCode, '请输入验证码');
        const password = need(f.password, '请输入新密码');
        if (phone !== user.phone) refuse('手机号与当前账号不一致');
        checkCode(phone, '3', code);
        user.password = password;
        return ['密码已修改，请重新登录', null];
    },

    'app/user/getUserInfo': f => ['成功', userJson(userOf(f.userId))],

    'app/user/uploadIcon': (f, ctx) => {
        const user = userOf(f.userId);
        const nickName = need(f.nickName, '请输入昵称');
        const icon = ctx.files.image || Object.values(ctx.files)[0];
        if (icon) {
            const name = newId() + (path.extname(icon.filename) || '.jpg');
            fs.writeFileSync(path.join(UPLOADS, name), icon.data);
            user.headIcon = 'uploads/' + name;
        }
        user.nickName = nickName;
        return ['个人信息已保存', { IconUrl: user.headIcon }];
    },

    'api/CatalogService/findCatalogByUsages': f => {
        const usages = kind(f.usages);
        return ['成功', seed.catalogs.filter(c => c.usages === usages).map(c => ({ id: c.id, name: c.name }))];
    },

    'api/ListService/getList': (f, ctx) => {
        const usages = kind(f.usages);
        const list = seed[usages].filter(n => (!f.catalogId || n.catalogId === f.catalogId) && (!f.level || n.level === f.level));
        return ['成功', page(list, f.pageNow, f.pageSize, 1).map(n => homeDetail(n.id, f.userId, ctx))];
    },

    'api/ListService/findById': (f, ctx) => {
        const usages = kind(f.usages);
        const item = items[need(f.id, '缺少内容编号')];
        if (!item || item.usages !== usages) refuse('内容不存在或已下架');
        return ['成功', [homeDetail(f.id, f.userId, ctx)]];
    },

    'api/ListService/getDescriptionListById': (f, ctx) => {
        const usages = kind(f.usages);
        const id = need(f.id, '缺少内容编号');
        if (usages === 'music') {
            const owner = owners[id];
            if (!owner || owner.top.chapters) refuse('内容不存在或已下架');
            return ['成功', playList(owner.node.resources, ctx)];
        }
        const item = items[id];
        if (!item || item.usages !== usages) refuse('内容不存在或已下架');
        if (usages === 'album') return ['成功', item.node.songs.map(s => songDetail(s, item.node, f.userId))];
        return ['成功', item.node.chapters.map(c => ({ id: c.id, name: c.name, timeLength: c.timeLength, playList: [] }))];
    },

    'api/ListService/queryResByChapter': (f, ctx) => {
        const owner = owners[need(f.targetId, '缺少章节编号')];
        if (!owner || !owner.top.chapters || owner.node === owner.top) refuse('章节不存在');
        return ['成功', playList(owner.node.resources, ctx)];
    },

    'api/ListService/queryImgByTargetName': f => {
        const owner = owners[need(f.targetId, '缺少内容编号')];
        const name = need(f.targetName, '缺少曲谱名称');
        const resource = owner && (owner.node.resources || []).find(r => r.name === name && r.pictures);
        if (!resource) refuse('曲谱不存在');
        return ['成功', resource.pictures.map(p => ({ name: `${owner.node.name} ${name}`, localPath: p }))];
    },

    'app/mall/itemCat/getCategoryList': () => ['成功', { catList: seed.goodsCategories }],

    'app/mall/item/getItemListByCatId': f => {
        const list = seed.goods.filter(g => !f.categoryId || g.catId === f.categoryId);
        return ['成功', { itemList: page(list, f.pageNum, f.pageSize, 0).map(goodsJson) }];
    },

    'app/mall/item/detailsById': f => {
        const g = goods[need(f.itemId, '缺少商品编号')];
        if (!g) refuse('商品不存在或已下架');
        return ['成功', {
            itemId: g.itemId, itemTitle: g.itemTitle, unitPrice: g.itemPrice, oldPrice: g.oldPrice, summary: g.summary,
            volume: g.volume, rollImgs: g.rollImgs, rollVideo: g.rollVideo,
        }];
    },

    'api/FavouriteService/getFav': f => {
        const user = userOf(f.userId);
        const targetId = need(f.targetId, '缺少内容编号');
        return ['成功', { fav: db.favourites.some(x => x.userId === user.userId && x.targetId === targetId) ? 1 : 0 }];
    },

    'api/FavouriteService/saveFav': f => {
        const usages = kind(f.usages);
        const user = userOf(f.userId);
        const item = items[need(f.targetId, '缺少内容编号')];
        if (!item || item.usages !== usages) refuse('内容不存在或已下架');
        const saved = db.favourites.findIndex(x => x.userId === user.userId && x.targetId === f.targetId);
        if (f.type === 'add') {
            if (saved < 0) db.favourites.push({ userId: user.userId, usages, targetId: f.targetId, time: now() });
            return ['收藏成功', null];
        }
        if (f.type === 'del') {
            if (saved >= 0) db.favourites.splice(saved, 1);
            return ['已取消收藏', null];
        }
        refuse('收藏操作类型错误');
    },

    'api/FavouriteService/myFav': (f, ctx) => {
        const usages = kind(f.usages);
        const user = userOf(f.userId);
        const list = newestFirst(db.favourites.filter(x => x.userId === user.userId && x.usages === usages));
        return ['成功', page(list, f.pageNow, f.pageSize, 1).map(x => homeDetail(x.targetId, user.userId, ctx))];
    },

    'app/pay/aliPay': f => {
        const order = payableOrder(f);
        const params = {
            app_id: seed.alipay.appId, method: 'alipay.trade.app.pay', charset: 'utf-8', sign_type: 'RSA2', timestamp: now(), version: '1.0',
            biz_content: JSON.stringify({ out_trade_no: order.no, total_amount: Number(order.amount).toFixed(2), subject: order.title, product_code: 'QUICK_MSECURITY_PAY' }),
        };
        params.sign = sign(params, seed.alipay.key);
        return ['成功', Object.keys(params).sort().map(k => `${k}=${encodeURIComponent(params[k])}`).join('&')];
    },

    'app/pay/weChatPay': f => {
        payableOrder(f);
        const params = {
            appid: seed.wechat.appid, partnerid: seed.wechat.partnerid, prepayid: 'wx' + hex(14), package: 'Sign=WXPay',
            noncestr: hex(16), timestamp: String(Math.floor(Date.now() / 1000)),
        };
        params.sign = sign(params, seed.wechat.key);
        // "_package" is the key a model read through get_package() expects; "package" is the SDK's own name.
        return ['成功', Object.assign({ _package: params.package }, params)];
    },

    'app/pay/getPayFee': f => {
        const user = userOf(f.userId);
        const records = db.musicOrders.filter(o => o.userId === user.userId && o.orderStatus === '1').map(o => ({
            itemTitle: items[o.targetId] ? items[o.targetId].node.name : '', createTime: o.payTime, feeAmount: o.payAmount, payMethod: o.payMode,
        })).concat(db.goodsOrders.filter(o => o.userId === user.userId && o.state !== '0').map(o => ({
            itemTitle: (goods[o.itemId] || {}).itemTitle || '', createTime: o.payTime, feeAmount: o.totalPrice, payMethod: o.payMethod,
        })));
        records.sort((a, b) => b.createTime.localeCompare(a.createTime));
        return ['成功', page(records, f.pageNum, f.pageSize, 0)];
    },

    'api/PurchasedService/getPurchasedList': (f, ctx) => {
        const usages = kind(f.usages);
        const user = userOf(f.userId);
        const ids = [];
        for (const o of newestFirst(db.musicOrders)) {
            if (o.userId === user.userId && o.usages === usages && o.orderStatus === '1' && items[o.targetId] && !ids.includes(o.targetId)) ids.push(o.targetId);
        }
        return ['成功', page(ids, f.pageNow, f.pageSize, 1).map(id => homeDetail(id, user.userId, ctx))];
    },

    'app/mall/order/listByStatus': f => {
        const user = userOf(f.userId);
        const list = newestFirst(db.goodsOrders.filter(o => o.userId === user.userId));
        return ['成功', page(list, f.pageNum, f.pageSize, 0).map(goodsOrderJson)];
    },

    'app/mall/order/getOrderDetail': f => {
        const order = db.goodsOrders.find(o => o.orderId === need(f.orderId, '缺少订单编号'));
        if (!order) refuse('订单不存在');
        return ['成功', goodsOrderJson(order)];
    },

    'app/mall/order/deleteByOrderId': f => {
        const order = goodsOrderByDetails(f.orderDetailsId);
        if (order.state !== '0' && order.state !== '5') refuse('订单正在处理中，不能删除');
        db.goodsOrders.splice(db.goodsOrders.indexOf(order), 1);
        return ['订单已删除', null];
    },

    'app/mall/order/receiveByOrder': f => {
        const order = goodsOrderByDetails(f.orderDetailsId);
        if (order.state !== '2') refuse('订单尚未发货，不能确认收货');
        order.state = '5';
        order.updateDate = now();
        return ['已确认收货', null];
    },

    'app/mall/order/create': f => {
        const user = userOf(f.userId);
        const address = addressInput(f);
        const g = goods[need(f.itemId, '缺少商品编号')];
        if (!g) refuse('商品不存在或已下架');
        const itemNum = parseInt(f.itemNum, 10);
        if (!(itemNum > 0)) refuse('请选择购买数量');
        const orderId = newId();
        const order = Object.assign({
            orderId, orderDetailsId: newId(), orderCode: 'G' + now().replace(/\D/g, '') + orderId.slice(-3), userId: user.userId,
            itemId: g.itemId, itemNum, unitPrice: g.itemPrice, totalPrice: Math.round(g.itemPrice * itemNum * 100) / 100,
            state: '0', createDate: now(), payTime: '', payMethod: '',
        }, address);
        db.goodsOrders.push(order);
        return ['订单已生成', { orderCode: order.orderCode, orderId: order.orderId }];
    },

    'api/OperasOrderService/getOrderNo': f => {
        const usages = kind(f.usages);
        const user = userOf(f.userId);
        const item = items[need(f.targetId, '缺少内容编号')];
        if (!item || item.usages !== usages) refuse('内容不存在或已下架');
        if (paidOrder(user.userId, f.targetId)) refuse('您已购买该内容');
        let order = db.musicOrders.find(o => o.userId === user.userId && o.targetId === f.targetId && o.orderStatus === '0');
        if (!order) {
            const orderId = newId();
            order = {
                orderId, orderNo: 'M' + now().replace(/\D/g, '') + orderId.slice(-3), userId: user.userId, usages, targetId: f.targetId,
                payAmount: item.node.promotionPrice || item.node.price, orderStatus: '0', orderTime: now(), payTime: '', payMode: '',
            };
            db.musicOrders.push(order);
        }
        return ['订单已生成', { orderNo: order.orderNo, orderId: order.orderId }];
    },

    'api/OperasOrderService/findListByUserId': f => {
        const user = userOf(f.userId);
        const list = newestFirst(db.musicOrders.filter(o => o.userId === user.userId));
        return ['成功', page(list, f.pageNow, f.pageSize, 1).map(musicOrderJson)];
    },

    'api/OperasOrderService/detailById': f => ['成功', [musicOrderJson(musicOrderOf(f.id))]],

    'api/OperasOrderService/delById': f => {
        const user = userOf(f.userId);
        const order = musicOrderOf(f.id);
        if (order.userId !== user.userId) refuse('订单不存在');
        if (order.orderStatus !== '0') refuse('已支付的订单不能删除');
        db.musicOrders.splice(db.musicOrders.indexOf(order), 1);
        return ['订单已删除', null];
    },

    'api/SearchService/search': f => {
        const name = need(f.name, '请输入搜索内容');
        const list = [];
        for (const usages of KINDS) {
            for (const n of seed[usages]) {
                if (n.name.includes(name)) list.push({ id: n.id, name: n.name, type: usages, author: n.author, list_pic: n.listPic });
            }
        }
        return ['成功', page(list, f.pageNow, f.pageSize, 1)];
    },

    'api/QaService/insertQa': f => {
        const user = userOf(f.userId);
        const content = need(f.content, '请输入您的问题');
        if (f.targetId && !items[f.targetId] && !owners[f.targetId]) refuse('提问的内容不存在');
        db.questions.push({
            id: newId(), userId: user.userId, usages: f.usages || '', targetId: f.targetId || '', openFlag: f.openFlag || '0',
            content, discuss_time: now(), re_nickname: '', re_content: '',
        });
        return ['问题已提交', null];
    },

    'api/QaService/getQaByTargetId': f => {
        const targetId = need(f.targetId, '缺少内容编号');
        return ['成功', page(newestFirst(db.questions.filter(q => q.targetId === targetId)), f.pageNow, f.pageSize, 1).map(questionJson)];
    },

    'api/QaService/getList': f => {
        const user = userOf(f.userId);
        return ['成功', page(newestFirst(db.questions.filter(q => q.userId === user.userId)), f.pageNow, f.pageSize, 1).map(questionJson)];
    },

    'api/HomeworkService/upLoadHomework': (f, ctx) => {
        const user = userOf(f.userId);
        const chapter = owners[need(f.id, '缺少章节编号')];
        if (!chapter || !chapter.top.chapters || chapter.node === chapter.top) refuse('章节不存在');
        const file = ctx.files.file || Object.values(ctx.files)[0];
        if (!file || !file.data.length) refuse('请选择作业视频');
        const id = newId();
        const name = id + (path.extname(file.filename) || '.mp4');
        fs.writeFileSync(path.join(UPLOADS, name), file.data);
        db.homework.push({
            id, userId: user.userId, usages: chapter.usages, productId: chapter.top.id, chapterId: chapter.node.id,
            product_name: `${chapter.top.name} ${chapter.node.name}`, createDate: now(), activeFlag: '0',
            firstFrame: chapter.top.listPic, description: f.description || '', remarks: f.remarks || '', localUrl: 'uploads/' + name,
        });
        return ['作业已提交', null];
    },

    'api/HomeworkService/getList': f => {
        if (f.userId) userOf(f.userId);
        const list = db.homework.filter(h => (!f.productId || h.productId === f.productId) && (!f.userId || h.userId === f.userId)
            && (!KINDS.includes(f.usages) || h.usages === f.usages));
        return ['成功', page(newestFirst(list), f.pageNow, f.pageSize, 1).map(homeworkJson)];
    },

    'app/user/address/listByUserId': f => {
        const user = userOf(f.userId);
        return ['成功', page(db.addresses.filter(a => a.userId === user.userId), f.pageNum, f.pageSize, 0).map(addressJson)];
    },

    'app/user/address/getDefault': f => {
        const user = userOf(f.userId);
        const address = db.addresses.find(a => a.userId === user.userId && a.status);
        return ['成功', address ? addressJson(address) : null];
    },

    'app/user/address/add': f => {
        const user = userOf(f.userId);
        const address = Object.assign({ addressId: newId(), userId: user.userId }, addressInput(f));
        // the first address is the default; a later one only when the form asks for it
        address.status = f.status === 'true' || !db.addresses.some(a => a.userId === user.userId && a.status);
        if (address.status) db.addresses.forEach(a => { if (a.userId === user.userId) a.status = false; });
        db.addresses.push(address);
        return ['地址已添加', addressJson(address)];
    },

    'app/user/address/update': f => {
        const address = addressOf(f.addressId);
        Object.assign(address, addressInput(f));
        // the form's default switch: on makes it the user's only default, off clears it
        if (f.status === 'true') db.addresses.forEach(a => { if (a.userId === address.userId) a.status = a === address; });
        else if (f.status === 'false') address.status = false;
        return ['地址已修改', addressJson(address)];
    },

    'app/user/address/delete': f => {
        const address = addressOf(f.addressId);
        db.addresses.splice(db.addresses.indexOf(address), 1);
        const next = db.addresses.find(a => a.userId === address.userId);
        if (address.status && next) next.status = true;
        return ['地址已删除', null];
    },
};

// ---------------------------------------------------------------- request parsing

function readBody(req) {
    return new Promise((resolve, reject) => {
        const chunks = [];
        req.on('data', c => chunks.push(c));
        req.on('end', () => resolve(Buffer.concat(chunks)));
        req.on('error', reject);
    });
}

/** Splits a multipart/form-data body into text fields and files ({ filename, type, data }). */
function parseMultipart(body, contentType) {
    const fields = {};
    const files = {};
    const m = /boundary=(?:"([^"]+)"|([^;\s]+))/i.exec(contentType);
    if (!m) return { fields, files };
    const delimiter = Buffer.from('--' + (m[1] || m[2]));
    let pos = body.indexOf(delimiter);
    while (pos !== -1) {
        const start = pos + delimiter.length;
        if (body.slice(start, start + 2).toString() === '--') break;
        const next = body.indexOf(delimiter, start);
        if (next === -1) break;
        const part = body.slice(start + 2, next - 2);
        const split = part.indexOf('\r\n\r\n');
        const head = part.slice(0, split).toString('utf8');
        const data = part.slice(split + 4);
        const name = /;\s*name="([^"]*)"/i.exec(head);
        const filename = /filename="([^"]*)"/i.exec(head);
        const type = /content-type:\s*([^\r\n;]+)/i.exec(head);
        if (name && filename) {
            files[name[1]] = { filename: filename[1], type: type ? type[1] : '', data };
        } else if (name) {
            let value = data.toString('utf8');
            // A part sent as application/json carries a quoted string; its value is the string itself.
            if (type && /json/i.test(type[1])) {
                try {
                    const parsed = JSON.parse(value);
                    if (typeof parsed === 'string') value = parsed;
                } catch (e) {
                    // keep the raw text
                }
            }
            fields[name[1]] = value;
        }
        pos = next;
    }
    return { fields, files };
}

// ---------------------------------------------------------------- files

const TYPES = { '.html': 'text/html; charset=utf-8', '.png': 'image/png', '.jpg': 'image/jpeg', '.jpeg': 'image/jpeg', '.mp4': 'video/mp4' };

function contentType(file, data) {
    if (data.slice(0, 8).equals(Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]))) return 'image/png';
    return TYPES[path.extname(file).toLowerCase()] || 'application/octet-stream';
}

function send(res, status, type, body) {
    res.writeHead(status, { 'Content-Type': type, 'Content-Length': Buffer.byteLength(body) });
    res.end(body);
}

function productPage(g) {
    const pictures = g.rollImgs.map(p => `<p><img src="/${esc(p)}" style="width:100%"></p>`).join('\n');
    return `<!-- Stand-in for the app's backend: goods detail page made from seed.json. -->
<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>${esc(g.itemTitle)}</title></head>
<body><h3>${esc(g.itemTitle)}</h3><p>${esc(g.summary)}</p>
${pictures}
</body></html>
`;
}

async function serveFile(p, req, res) {
    let m = /^file\/product\/(\w+)\.html$/.exec(p);
    if (m && goods[m[1]]) return send(res, 200, TYPES['.html'], productPage(goods[m[1]]));
    if (p === 'static/questionnaire/submit') {
        const f = Object.fromEntries(new URLSearchParams((await readBody(req)).toString('utf8')));
        const user = db.users.find(u => u.userId === f.userId);
        if (user) user.que = '1';
        const text = user ? '感谢您参与问卷调查！' : '未找到用户，请登录后再填写问卷。';
        return send(res, 200, TYPES['.html'], `<!-- Stand-in for the app's backend. -->\n<!DOCTYPE html><html><head><meta charset="utf-8"></head><body><h3>${text}</h3></body></html>\n`);
    }
    let root = FILES;
    let rel = p.replace(/^file\/(files\/)?/, '');
    if (p.startsWith('uploads/')) {
        root = UPLOADS;
        rel = p.slice('uploads/'.length);
    } else if (p === 'static/questionnaire/index.html') {
        rel = 'questionnaire.html';
    }
    const file = path.resolve(root, rel);
    if (!file.startsWith(root + path.sep) || !fs.existsSync(file) || !fs.statSync(file).isFile()) {
        return send(res, 404, 'text/plain; charset=utf-8', '文件不存在\n');
    }
    const data = fs.readFileSync(file);
    res.writeHead(200, { 'Content-Type': contentType(file, data), 'Content-Length': data.length });
    res.end(req.method === 'HEAD' ? undefined : data);
}

// ---------------------------------------------------------------- server

async function handle(req, res) {
    const address = url.parse(req.url.replace(/^\/+/, '/'), true);
    const p = decodeURIComponent(address.pathname).replace(/\/+/g, '/').replace(/^\//, '');
    const route = Object.keys(routes).find(k => p === k || p.endsWith('/' + k));
    if (!route) return serveFile(p, req, res);

    const body = await readBody(req);
    const type = req.headers['content-type'] || '';
    let fields;
    let files = {};
    if (/multipart\/form-data/i.test(type)) {
        ({ fields, files } = parseMultipart(body, type));
    } else {
        fields = Object.fromEntries(new URLSearchParams(body.toString('utf8')));
    }
    const f = Object.assign({}, address.query, fields);
    const ctx = { host: req.headers.host || `${HOST}:${PORT}`, files };
    let reply;
    try {
        const [msg, data] = routes[route](f, ctx);
        reply = { result: '0000', msg, data: data === undefined ? null : data };
    } catch (e) {
        if (!(e instanceof Refusal)) throw e;
        reply = { result: '0001', msg: e.message, data: null };
    }
    console.log(`${req.method} ${route} -> ${reply.result} ${reply.msg}`);
    send(res, 200, 'application/json; charset=utf-8', JSON.stringify(reply));
}

http.createServer((req, res) => {
    handle(req, res).catch(e => {
        console.error(e);
        if (!res.headersSent) send(res, 500, 'application/json; charset=utf-8', JSON.stringify({ result: '9999', msg: '服务器内部错误', data: null }));
    });
}).listen(PORT, HOST, () => {
    console.log(`Stand-in backend listening on http://${HOST}:${PORT}/ (${Object.keys(routes).length} API paths)`);
});
