/*
 * Sends the shop requests (category list, goods page, goods detail, default address, order
 * creation, WeChat and Alipay payment) and routes each reply to one screen interface. Each
 * constructor fills exactly one of the five view fields, so an instance serves the screen that
 * built it. Every request passes this presenter as callback with a Constants.Interfaces code, and
 * onRequestSuccess switches on those same codes to parse the data and call the matching view.
 * Parse errors and transport failures both end in failed(), which shows the network error text on
 * whichever view is set.
 */
package com.valbedor.youxiu.activity.shop.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.retrofit.model.ResponseData;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.Constants;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.YApplication;
import com.valbedor.youxiu.activity.my.model.Address;
import com.valbedor.youxiu.activity.shop.model.GoodsDetail;
import com.valbedor.youxiu.activity.shop.model.ShopGoods;
import com.valbedor.youxiu.activity.shop.model.ShopType;
import com.valbedor.youxiu.activity.shop.model.WechatPay;
import com.valbedor.youxiu.activity.shop.view.OrderConfirmView;
import com.valbedor.youxiu.activity.shop.view.PaymentView;
import com.valbedor.youxiu.activity.shop.view.ShopChildView;
import com.valbedor.youxiu.activity.shop.view.ShopDetailView;
import com.valbedor.youxiu.activity.shop.view.ShopView;
import com.valbedor.youxiu.base.BasePresenter;
import com.valbedor.youxiu.http.RetrofitRequestCallBack;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 商品类\下单 Presenter
 */
public class ShopPresenter extends BasePresenter implements RetrofitRequestCallBack {

    /**
     * Only the field matching the constructor used is non-null; the others stay null for the
     * instance's life, which is why failed() checks each one.
     */
    private ShopView shopView;//商品类View
    private ShopChildView shopChildView;//商品列表View
    private ShopDetailView shopDetailView;//商品详情View
    private OrderConfirmView orderConfirmView;//确认订单View
    private PaymentView paymentView;//选择支付方式View

    public ShopPresenter(ShopView shopView) {
        this.shopView = shopView;
    }

    public ShopPresenter(ShopChildView shopChildView) {
        this.shopChildView = shopChildView;
    }

    public ShopPresenter(ShopDetailView shopDetailView) {
        this.shopDetailView = shopDetailView;
    }

    public ShopPresenter(OrderConfirmView orderConfirmView) {
        this.orderConfirmView = orderConfirmView;
    }

    public ShopPresenter(PaymentView paymentView) {
        this.paymentView = paymentView;
    }

    /**
     * 发起获取商品类请求
     */
    public void queryShopTypeList() {
        httpRequest(apiService.queryShopTypeList(), this, Constants.Interfaces.http_shop_type);
    }

    /**
     * 发起获取商品列表请求
     */
    public void queryShopTypeList(String moduleId, int page) {
        // This overload fetches one page of goods for moduleId, Config.PageSize items per page;
        // its reply comes back under http_shop_goods and goes to shopChildView.
        httpRequest(apiService.queryShopGoods(moduleId, Config.PageSize, page), this, Constants.Interfaces.http_shop_goods);
    }

    /**
     * 发起获取商品详情请求
     * @param itemId 商品id
     */
    public void queryShopGoodsDetail(String itemId) {
        httpRequest(apiService.queryGoodsDetail(itemId), this, Constants.Interfaces.http_shop_goods_detail);
    }

    /**
     * 发起获取默认收货地址请求
     * @param userId 用户id
     */
    public void queryAddressDefault(String userId) {
        // The reply goes to orderConfirmView, so call this on an instance built with an
        // OrderConfirmView.
        httpRequest(apiService.queryAddressDefault(userId), this, Constants.Interfaces.http_my_address_default);
    }

    /**
     * 发起生成订单请求
     */
    public void generateOrder(String orderDetail, String transactionMode, String address, String takerName, String mobile, String shippingFee, int expressType) {
        httpRequest(apiService.generateOrder(orderDetail, transactionMode, address, takerName, mobile, shippingFee, expressType), this, Constants.Interfaces.http_shop_generate_order);
    }

    /**
     * 发起微信支付请求
     */
    public void queryWeChatPay(String orderId, int payType) {
        // Both payment requests answer to paymentView: WeChat replies are parsed into a WechatPay
        // object, and Alipay replies are passed on as a string.
        httpRequest(apiService.queryWeChatPay(orderId, payType), this, Constants.Interfaces.http_shop_wechat_pay);
    }

    /**
     * 发起支付宝支付请求
     */
    public void queryAlipay(String orderId, int payType) {
        httpRequest(apiService.queryAlipay(orderId, payType), this, Constants.Interfaces.http_shop_alipay);
    }

    @Override
    public void onRequestSuccess(int type, Response<ResponseData> response) {
        // A null body, a null result or any parse exception lands in the catch, so the view then
        // sees the generic network error instead of msg.
        try {
            String result = response.body().getResult();
            String msg = response.body().getMsg();
            Object object = response.body().getData();
            // Each case succeeds only when result equals "0000"; any other code hands the server's
            // msg to that view's failed. A type code with no case does nothing.
            switch (type) {
                case Constants.Interfaces.http_shop_type://商品类请求
                    if (result.equals("0000")) {
                        // The untyped data is written back to JSON with Gson and read as a
                        // JSONObject to reach catList; if the key is missing, optJSONArray returns
                        // null, toString throws and the catch reports the error.
                        JSONArray jsonArray = new JSONObject(new Gson().toJson(object)).optJSONArray("catList");
                        List<ShopType> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ShopType>>() {}.getType());
                        shopView.queryShopTypeSuccess(list);
                    } else {
                        shopView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_shop_goods://商品列表请求
                    if (result.equals("0000")) {
                        // Same steps as the category case, but the list sits under itemList and
                        // goes to shopChildView.
                        JSONArray jsonArray = new JSONObject(new Gson().toJson(object)).optJSONArray("itemList");
                        List<ShopGoods> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ShopGoods>>() {}.getType());
                        shopChildView.queryShopGoodsSuccess(list);
                    } else {
                        shopChildView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_shop_goods_detail://商品详情请求
                    if (result.equals("0000")) {
                        GoodsDetail goodsDetail = new Gson().fromJson(new Gson().toJson(object), GoodsDetail.class);
                        shopDetailView.queryShopDetailSuccess(goodsDetail);
                    } else {
                        shopDetailView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_shop_generate_order://生成订单请求
                    if (result.equals("0000")) {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(object));
                        // optString gives a default instead of throwing, so a reply missing either
                        // key still reaches generateOrderSuccess.
                        String orderCode = jsonObject.optString("orderCode");
                        String orderId = jsonObject.optString("orderId");
                        orderConfirmView.generateOrderSuccess(orderCode, orderId);
                    } else {
                        orderConfirmView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_shop_wechat_pay://微信支付请求
                    if (result.equals("0000")) {
                        WechatPay wechatPay = new Gson().fromJson(new Gson().toJson(object), WechatPay.class);
                        paymentView.queryWechatPaySuccess(wechatPay);
                    } else {
                        paymentView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_shop_alipay://支付宝支付请求
                    // String.valueOf turns a null data object into the text "null" rather than
                    // throwing, so the Alipay callback always gets a non-null string.
                    if (result.equals("0000"))
                        paymentView.queryAlipaySuccess(String.valueOf(object));
                    else
                        paymentView.failed(msg);
                    break;
                case Constants.Interfaces.http_my_address_default://获取默认收货地址请求
                    if (result.equals("0000")) {
                        // The default address also goes to orderConfirmView, which handles this
                        // case and the order case.
                        Address address = new Gson().fromJson(new Gson().toJson(object), Address.class);
                        orderConfirmView.queryAddressDefaultSuccess(address);
                    } else {
                        orderConfirmView.failed(msg);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed();
        }
    }

    @Override
    public void onRequestFailure(int type, String e) {
        // The request type and error text are ignored; every transport failure shows the same
        // app_net_error message.
        failed();
    }

    /**
     * 请求失败统一回调
     */
    private void failed() {
        // The null checks let this one handler serve any constructor: only the view this instance
        // was built with gets the message.
        if (shopView != null)
            shopView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (shopChildView != null)
            shopChildView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (shopDetailView != null)
            shopDetailView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (orderConfirmView != null)
            orderConfirmView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (paymentView != null)
            paymentView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
    }
}
