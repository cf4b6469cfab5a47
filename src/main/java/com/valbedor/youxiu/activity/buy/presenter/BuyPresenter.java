/*
 * Fetches a page of bought goods for a user and hands the result to a BuyChildView.
 * queryBoughtGoods sends the request tagged with http_buy, and the base request machinery calls
 * back onRequestSuccess or onRequestFailure with that tag. A result code of "0000" yields a
 * HomeDetail list; any other code, a transport failure or an exception ends in a failed call on
 * the view.
 */
package com.valbedor.youxiu.activity.buy.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.retrofit.model.ResponseData;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.Constants;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.YApplication;
import com.valbedor.youxiu.activity.buy.view.BuyChildView;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.base.BasePresenter;
import com.valbedor.youxiu.http.RetrofitRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class BuyPresenter extends BasePresenter implements RetrofitRequestCallBack{
    private BuyChildView buyChildView;

    public BuyPresenter(BuyChildView baseView){
        this.buyChildView = baseView;
    }

    /**
     * Page size is fixed by Config.PageSize, while pageIndex and type pass through unchanged.
     */
    public void queryBoughtGoods(String userId, int pageIndex, String type){
        httpRequest(apiService.queryBoughtGoods(userId, Config.PageSize, pageIndex,type),this, Constants.Interfaces.http_buy);
    }

    @Override
    public void onRequestSuccess(int requestCode, Response<ResponseData> response) {
        try {
            // A null body throws here, and the catch below turns that into the generic network
            // error.
            String result = response.body().getResult();
            String resultMsg = response.body().getMsg();
            Object obj = response.body().getData();
            switch (requestCode){
                case Constants.Interfaces.http_buy:
                    if(result.equals("0000")){
                        List<HomeDetail> list;
                        if(obj == null){
                            list = new ArrayList<HomeDetail>();
                        }else {
                            // The data arrives as an untyped object, so it is written back to JSON
                            // and read again as a typed HomeDetail list.
                            list = new Gson().fromJson(new Gson().toJson(obj),
                                    new TypeToken<List<HomeDetail>>() {
                                    }.getType());
                        }
                        buyChildView.queryBuyListSuccess(list);
                    }else {
                        buyChildView.failed(resultMsg);
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            failed();
        }
    }

    @Override
    public void onRequestFailure(int requestCode, String errorMsg) {
        // The server's errorMsg is dropped, and the view gets the localized network error text
        // instead.
        failed();
    }

    private void failed(){
        if (buyChildView != null){
            buyChildView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
    }

}
