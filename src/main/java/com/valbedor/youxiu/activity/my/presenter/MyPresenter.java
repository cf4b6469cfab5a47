/*
 * Issues the user-area requests through the inherited httpRequest, covering profile, collections,
 * questions, homework, addresses, music and goods orders, and payment records. Each call passes
 * itself as callback and a distinct request code. onRequestSuccess switches on that code, treats
 * result "0000" as success, converts the untyped data into the model the screen expects and calls
 * that screen's success or failed method. Each constructor fills exactly one of the twelve view
 * fields, so one instance serves one screen and should only issue requests whose replies that
 * screen handles. Exceptions while handling a reply, and every transport failure, end in failed(),
 * which sends a localized network-error text to the bound view.
 */
package com.valbedor.youxiu.activity.my.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.retrofit.model.ResponseData;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.Constants;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.YApplication;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.model.Homework;
import com.valbedor.youxiu.activity.home.model.QuestionAsk;
import com.valbedor.youxiu.activity.home.view.QuestionListView;
import com.valbedor.youxiu.activity.my.model.Address;
import com.valbedor.youxiu.activity.my.model.OrderGoods;
import com.valbedor.youxiu.activity.my.model.OrderGoodsDetail;
import com.valbedor.youxiu.activity.my.model.OrderMusic;
import com.valbedor.youxiu.activity.my.model.OrderMusicDetail;
import com.valbedor.youxiu.activity.my.model.PaymentRecord;
import com.valbedor.youxiu.activity.my.view.AddressAddAndUpdateView;
import com.valbedor.youxiu.activity.my.view.AddressManageView;
import com.valbedor.youxiu.activity.my.view.HomeWorkManageView;
import com.valbedor.youxiu.activity.my.view.MyCollectionView;
import com.valbedor.youxiu.activity.my.view.MyView;
import com.valbedor.youxiu.activity.my.view.OrderDetailCommodityView;
import com.valbedor.youxiu.activity.my.view.OrderDetailMusicView;
import com.valbedor.youxiu.activity.my.view.OrderGoodsView;
import com.valbedor.youxiu.activity.my.view.OrderMusicView;
import com.valbedor.youxiu.activity.my.view.PaymentRecordView;
import com.valbedor.youxiu.activity.my.view.PersonInformationView;
import com.valbedor.youxiu.activity.system.model.User;
import com.valbedor.youxiu.base.BasePresenter;
import com.valbedor.youxiu.http.RetrofitRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Response;

public class MyPresenter extends BasePresenter implements RetrofitRequestCallBack {
    /**
     * Only the field set by the chosen constructor is non-null. Each switch branch dereferences
     * one specific field, so a reply meant for another screen throws a NullPointerException, and
     * the catch in onRequestSuccess turns that into failed().
     */
    private MyView myView;
    private HomeWorkManageView homeWorkManageView;
    private MyCollectionView myCollectionView;
    private QuestionListView questionListView;
    private AddressManageView addressManageView;
    private AddressAddAndUpdateView addressAddAndUpdateView;
    private OrderMusicView orderMusicView;
    private OrderGoodsView orderGoodsView;
    private OrderDetailCommodityView orderDetailCommodityView;
    private OrderDetailMusicView orderDetailMusicView;
    private PersonInformationView personInformationView;
    private PaymentRecordView paymentRecordView;

    /**
     * Stored as myView, which receives the http_my reply from getUserInfo.
     */
    public MyPresenter(MyView loginView) {
        this.myView = loginView;
    }

    public MyPresenter(HomeWorkManageView homeWorkManageView) {
        this.homeWorkManageView = homeWorkManageView;
    }

    public MyPresenter(MyCollectionView myCollectionView) {
        this.myCollectionView = myCollectionView;
    }

    /**
     * This view type lives in the home package but receives the queryMyQuestion replies here.
     */
    public MyPresenter(QuestionListView questionListView) {
        this.questionListView = questionListView;
    }

    /**
     * The address list screen receives the replies from both queryAddressList and addressDelete.
     */
    public MyPresenter(AddressManageView addressManageView) {
        this.addressManageView = addressManageView;
    }

    /**
     * The add/edit form receives the replies from both addressAdd and addressUpdate.
     */
    public MyPresenter(AddressAddAndUpdateView addressAddAndUpdateView) {
        this.addressAddAndUpdateView = addressAddAndUpdateView;
    }

    /**
     * The music order list receives the replies from both queryOrderMusic and orderMusicDelete.
     */
    public MyPresenter(OrderMusicView orderMusicView) {
        this.orderMusicView = orderMusicView;
    }

    /**
     * The goods order list receives both the list reply and the orderDelete reply.
     */
    public MyPresenter(OrderGoodsView orderGoodsView) {
        this.orderGoodsView = orderGoodsView;
    }

    /**
     * The goods detail screen receives the replies from both queryOrderGoodsDetail and
     * confirmReceipt.
     */
    public MyPresenter(OrderDetailCommodityView orderDetailCommodityView) {
        this.orderDetailCommodityView = orderDetailCommodityView;
    }

    public MyPresenter(OrderDetailMusicView orderDetailMusicView) {
        this.orderDetailMusicView = orderDetailMusicView;
    }

    public MyPresenter(PersonInformationView personInformationView) {
        this.personInformationView = personInformationView;
    }
    public MyPresenter(PaymentRecordView paymentRecordView) {
        this.paymentRecordView = paymentRecordView;
    }


    /**
     * None of the request methods below return data. The reply reaches onRequestSuccess or
     * onRequestFailure keyed by the request code in the third argument, and that code must match a
     * case in the switch or the reply is dropped.
     */
    public void getUserInfo(String userId) {
        httpRequest(apiService.getUserInfo(userId),this, Constants.Interfaces.http_my);
    }
    /**
     * On success the reply's IconUrl field, or an empty string, is passed to
     * personInformationView.updatePersonSuccess.
     */
    public void updateUserInfo(String userId,String userName,MultipartBody.Part multipartBody ) {
        httpRequest(apiService.updateUserInfo(userId,userName,multipartBody),this,Constants.Interfaces.http_my_update);
    }
    /**
     * Paged requests take their page size from Config.PageSize. Callers choose only which page to
     * fetch.
     */
    public void queryMyCollection(String userId,int page,String chapterId) {
        httpRequest(apiService.queryMyCollection(userId, Config.PageSize,page,chapterId),this, Constants.Interfaces.http_my_collection);
    }
    /**
     * Whatever isCancel holds, a "0000" reply is reported as
     * myCollectionView.cancelCollectionSuccess.
     */
    public void userCollection(String userId,String tutorialId,String type,String isCancel) {
        httpRequest(apiService.userCollection(userId, tutorialId, type,isCancel),this, Constants.Interfaces.http_detail_collection);
    }
    /**
     * Here currentPage comes before userId, while queryAddressList, queryOrderMusic and the other
     * paged calls also put the page first. queryMyHomeworkList and queryMyCollection put userId
     * first.
     */
    public void queryMyQuestion(int currentPage,String userId) {
        httpRequest(apiService.queryMyQuestionAsk(Config.PageSize,currentPage,userId),this, Constants.Interfaces.http_my_question);
    }
    public void queryMyHomeworkList(String userId,int currentPage,String isCorrection,String chapterId) {
        httpRequest(apiService.queryHomeworkList(userId,Config.PageSize,currentPage,isCorrection,chapterId),this, Constants.Interfaces.http_my_homework);
    }
    public void queryAddressList(int page,String userId) {
        httpRequest(apiService.queryAddressList(Config.PageSize,page,userId),this, Constants.Interfaces.http_my_address);
    }
    public void addressAdd(String realName,String tel,String area,String address,String userId,boolean status) {
        httpRequest(apiService.addAddress(realName,tel,area,address,userId,status),this, Constants.Interfaces.http_my_address_add);
    }
    public void addressUpdate(String id,String realName,String tel,String area,String address,boolean status) {
        httpRequest(apiService.updateAddress(id,realName,tel,area,address,status),this, Constants.Interfaces.http_my_address_update);
    }
    public void addressDelete(String id) {
        httpRequest(apiService.deleteAddress(id),this, Constants.Interfaces.http_my_address_delete);
    }
    /**
     * The switch calls no view for this reply, so callers never learn the outcome of a successful
     * exchange. A transport failure still reaches failed().
     */
    public void queryAddressDefault(String userId) {
        httpRequest(apiService.queryAddressDefault(userId),this, Constants.Interfaces.http_my_address_default);
    }
    public void queryOrderMusic(int page,String userId) {
        httpRequest(apiService.queryOrderMusic(Config.PageSize,page,userId),this, Constants.Interfaces.http_my_order_music);
    }
    /**
     * Deleting a music order needs both musicId and userId, while orderDelete for goods needs only
     * the order id.
     */
    public void orderMusicDelete(String musicId, String userId) {
        httpRequest(apiService.orderMusicDelete(musicId,userId),this, Constants.Interfaces.http_my_order_music_delete);
    }
    /**
     * The reply is parsed as a list and only its first element is shown.
     */
    public void queryOrderMusicDetail(String orderId) {
        httpRequest(apiService.queryOrderMusicDetail(orderId),this, Constants.Interfaces.http_my_order_music_detail);
    }
    public void queryOrderGoods(int page,String userId) {
        httpRequest(apiService.queryOrderGoods(Config.PageSize,page,userId),this, Constants.Interfaces.http_my_order_goods);
    }
    public void queryOrderGoodsDetail(String orderId) {
        httpRequest(apiService.queryOrderGoodsDetail(orderId),this, Constants.Interfaces.http_my_order_goods_detail);
    }
    /**
     * Success goes to orderDetailCommodityView, so this must be called on a presenter built for
     * the goods detail screen.
     */
    public void confirmReceipt(String orderId) {
        httpRequest(apiService.confirmReceipt(orderId),this, Constants.Interfaces.http_my_order_goods_confirm);
    }
    /**
     * Success goes to orderGoodsView.goodsDeleteSuccess, which means the goods list screen, not
     * the detail screen.
     */
    public void orderDelete(String orderId) {
        httpRequest(apiService.orderDelete(orderId),this, Constants.Interfaces.http_my_order_goods_delete);
    }
    /**
     * Paged like the other list queries; the reply goes to paymentRecordView.
     */
    public void queryPaymentRecord(int page, String userId) {
        httpRequest(apiService.queryPaymentRecord(Config.PageSize,page,userId),this, Constants.Interfaces.http_my_order_payment_record);
    }


    /**
     * The whole body sits inside try. A null body, a null result string, a Gson or JSON parse
     * error, or a missing view therefore all end in the generic network-error message. Any result
     * other than "0000" passes the server's message to that view's failed method instead.
     */
    @Override
    public void onRequestSuccess(int requestCode, Response<ResponseData> response) {
        try {
            String result = response.body().getResult();
            String message = response.body().getMsg();
            // data is typed only as Object, so each branch serializes it back to JSON with Gson
            // and parses it again into the concrete model or list type.
            Object data = response.body().getData();
            switch (requestCode) {
                case Constants.Interfaces.http_detail_collection:
                    if (result.equals("0000")) {
                        myCollectionView.cancelCollectionSuccess();
                    } else {
                        myCollectionView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my:
                    if (result.equals("0000")) {
                        User user;
                        // A successful reply without data still yields an empty User rather than
                        // an error.
                        if (data == null) {
                            user = new User();
                        } else {
                            user = new Gson().fromJson(new Gson().toJson(data), User.class);
                        }
                        myView.queryUserInfo(user);
                    } else {
                        myView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_update:
                    if (result.equals("0000")) {
                        // jsonObject stays null when data is null. The ternary below tests data
                        // before touching jsonObject, so an empty string is sent instead.
                        // optString also yields an empty string when IconUrl is absent.
                        JSONObject jsonObject=null;
                        if (data != null) {
                            jsonObject =new JSONObject(new Gson().toJson(data));

                        }
                        personInformationView.updatePersonSuccess(data==null?"":jsonObject.optString("IconUrl"));
                    } else {
                        personInformationView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_homework:
                    if (result.equals("0000")) {
                        List<Homework> homeworkList;
                        // A successful reply without data reaches the success callback with an
                        // empty list rather than failed. The other list branches follow the same
                        // pattern.
                        if (data == null) {
                            homeworkList = new ArrayList<>();
                        } else {
                            // The anonymous TypeToken subclass keeps the element type, so Gson
                            // builds Homework objects instead of generic maps.
                            homeworkList = new Gson().fromJson(new Gson().toJson(data), new TypeToken<List<Homework>>() {
                            }.getType());
                        }
                        homeWorkManageView.queryHomeWorkSuccess(homeworkList);
                    } else {
                        homeWorkManageView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_order_payment_record:
                    if (result.equals("0000")) {
                        List<PaymentRecord> paymentList;
                        if (data == null) {
                            paymentList = new ArrayList<>();
                        } else {
                            paymentList = new Gson().fromJson(new Gson().toJson(data), new TypeToken<List<PaymentRecord>>() {
                            }.getType());
                        }
                        paymentRecordView.queryPaymentRecordSuccess(paymentList);
                    } else {
                        paymentRecordView.failed(message);
                    }
                    break;

                case Constants.Interfaces.http_my_collection:
                    if (result.equals("0000")) {
                        List<HomeDetail> homeDetailList;
                        if (data == null) {
                            homeDetailList = new ArrayList<>();
                        } else {
                            homeDetailList = new Gson().fromJson(new Gson().toJson(data), new TypeToken<List<HomeDetail>>() {
                            }.getType());
                        }
                        myCollectionView.queryMyCollectionSuccess(homeDetailList);
                    } else {
                        myCollectionView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_question:
                    if (result.equals("0000")) {
                        List<QuestionAsk> questionAskList;
                        if (data == null) {
                            questionAskList = new ArrayList<>();
                        } else {
                            questionAskList = new Gson().fromJson(new Gson().toJson(data), new TypeToken<List<QuestionAsk>>() {
                            }.getType());
                        }
                        questionListView.queryQuestionAskSuccess(questionAskList);
                    } else {
                        questionListView.failed(message);
                    }
                    break;

                case Constants.Interfaces.http_my_address:
                    if (result.equals("0000")) {
                        List<Address> addressList;
                        if (data == null) {
                            addressList = new ArrayList<>();
                        } else {
                            addressList = new Gson().fromJson(new Gson().toJson(data), new TypeToken<List<Address>>() {
                            }.getType());
                        }
                        addressManageView.queryAddressListSuccess(addressList);
                    } else {
                        addressManageView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_address_default:
                    // The default address result is not used
                    result.equals("0000");
                    break;
                case Constants.Interfaces.http_my_address_add:
                    // Add and update share addressSaveSuccess, so the form cannot tell them apart
                    // from the callback.
                    if (result.equals("0000")) {
                        addressAddAndUpdateView.addressSaveSuccess();
                    } else {
                        addressAddAndUpdateView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_address_update:
                    if (result.equals("0000")) {
                        addressAddAndUpdateView.addressSaveSuccess();
                    } else {
                        addressAddAndUpdateView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_address_delete:
                    if (result.equals("0000")) {
                        addressManageView.deleteAddressSuccess();
                    } else {
                        addressManageView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_order_music:
                    if (result.equals("0000")) {
                        List<OrderMusic> orderMusicList;
                        if (data == null) {
                            orderMusicList = new ArrayList<>();
                        } else {
                            orderMusicList = new Gson().fromJson(new Gson().toJson(data), new TypeToken<List<OrderMusic>>() {
                            }.getType());
                        }
                        orderMusicView.queryOrderMusicSuccess(orderMusicList);
                    } else {
                        orderMusicView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_order_music_delete:
                    if (result.equals("0000")) {
                        orderMusicView.musicDeleteSuccess();
                    } else {
                        orderMusicView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_order_music_detail:
                    if (result.equals("0000")) {
                        List<OrderMusicDetail> orderMusicDetailList;
                        if (data == null) {
                            orderMusicDetailList = new ArrayList<>();
                        } else {
                            orderMusicDetailList = new Gson().fromJson(new Gson().toJson(data), new TypeToken<List<OrderMusicDetail>>() {
                            }.getType());
                        }
                        // When the list is empty, including the null-data case, get(0) throws an
                        // IndexOutOfBoundsException, and the catch turns that into the
                        // network-error message. Elements after the first are ignored.
                        orderDetailMusicView.queryOrderDetailMusicSuccess(orderMusicDetailList.get(0));
                    } else {
                        orderDetailMusicView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_order_goods:
                    if (result.equals("0000")) {
                        List<OrderGoods> orderGoodsList;
                        if (data == null) {
                            orderGoodsList = new ArrayList<>();
                        } else {
                            orderGoodsList = new Gson().fromJson(new Gson().toJson(data), new TypeToken<List<OrderGoods>>() {
                            }.getType());
                        }
                        orderGoodsView.queryOrderGoodsSuccess(orderGoodsList);
                    } else {
                        orderGoodsView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_order_goods_detail:
                    if (result.equals("0000")) {
                        OrderGoodsDetail orderGoods;
                        if (data == null) {
                            // Unlike the music detail, goods detail arrives as a single object.
                            // Null data yields an empty OrderGoodsDetail.
                            orderGoods = new OrderGoodsDetail();
                        } else {
                            orderGoods = new Gson().fromJson(new Gson().toJson(data), OrderGoodsDetail.class);
                        }
                        orderDetailCommodityView.queryOrderDetailCommoditySuccess(orderGoods);
                    } else {
                        orderDetailCommodityView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_order_goods_confirm:
                    if (result.equals("0000")) {
                        orderDetailCommodityView.confirmReceiptSuccess();
                    } else {
                        orderDetailCommodityView.failed(message);
                    }
                    break;
                case Constants.Interfaces.http_my_order_goods_delete:
                    if (result.equals("0000")) {
                        orderGoodsView.goodsDeleteSuccess();
                    } else {
                        orderGoodsView.failed(message);
                    }
                    break;
                // Unknown request codes are ignored without notifying any view.
                default:
                    break;
            }
        }catch (Exception e){
            // The stack trace goes to standard error; the view sees only the generic text, not the
            // server message.
            e.printStackTrace();
            failed();
        }
    }

    /**
     * The transport's error string is discarded, and the view gets the localized app_net_error
     * text instead.
     */
    @Override
    public void onRequestFailure(int requestCode, String error) {
        failed();
    }

    /**
     * Sends app_net_error to every non-null view field, reading the string through the application
     * instance each time. Because each constructor sets one field, exactly one view is notified.
     */
    private void failed() {
        if (myView != null) {
            myView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
        if (homeWorkManageView != null) {
            homeWorkManageView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
        if (myCollectionView != null) {
            myCollectionView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
        if (questionListView != null) {
            questionListView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
        if (addressManageView != null) {
            addressManageView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
        if (addressAddAndUpdateView != null) {
            addressAddAndUpdateView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }

        if (orderMusicView != null) {
            orderMusicView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
        if (orderGoodsView != null) {
            orderGoodsView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
        if (orderDetailCommodityView != null) {
            orderDetailCommodityView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
        if (orderDetailMusicView != null) {
            orderDetailMusicView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
        if (personInformationView != null) {
            personInformationView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
        if (paymentRecordView != null) {
            paymentRecordView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
    }


}
