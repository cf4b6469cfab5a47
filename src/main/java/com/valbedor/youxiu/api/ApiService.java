/*
 * Declares the server's HTTP endpoints as Retrofit calls, one method per operation. Most are
 * form-encoded POSTs whose field names are the server's parameter names, and each returns a call
 * whose body is parsed into the shared ResponseData holder of result code, message and data.
 * Paging endpoints differ, since some take pageNow and others pageNum, and the argument order of
 * page size and page number also varies, so callers must follow each signature. Multipart methods
 * send text parts alongside a file part. The search path starts with a slash, which Retrofit
 * resolves from the host root instead of appending it to the base URL path.
 */
package com.valbedor.youxiu.api;

import com.retrofit.model.ResponseData;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 接口
 */
public interface ApiService {
	///app/user/login 登录
	@POST("app/user/login")
	@FormUrlEncoded
	Call<ResponseData> userLogin(@Field("phone") String phone, @Field("password") String password, @Field("imei") String imei);

	///app/user/register 注册
	@POST("app/user/register")
	@FormUrlEncoded
	Call<ResponseData> userRegister(@Field("phone") String phone, @Field("verifyCode") String verifyCode,
									@Field("password") String password, @Field("checkPassword") String checkPassword);

	//app/sms/getVerifyCode 发送验证码
	@POST("app/sms/getVerifyCode")
	@FormUrlEncoded
	Call<ResponseData> sendVerifyCode(@Field("phone") String phone, @Field("type") String type);

	//查询首页分类信息 api/CatalogService/findCatalogByUsages
	@FormUrlEncoded
	@POST("api/CatalogService/findCatalogByUsages")
	Call<ResponseData> queryHomeCatalog(@Field("usages") String usages);

	//查询首页列表信息 api/ListService/getList
	@FormUrlEncoded
	@POST("api/ListService/getList")
	Call<ResponseData> queryHomeList(@Field("usages") String usages, @Field("catalogId") String catalogId,
									 @Field("userId") String userId, @Field("level") String level, @Field("pageNow") int pageNow,
									 @Field("pageSize") int pageSize);

	//查询详情信息 api/ListService/findById
	@POST("api/ListService/findById")
	@FormUrlEncoded
	Call<ResponseData> queryDetail(@Field("usages") String usages, @Field("id") String id,
								   @Field("userId") String userId);

	// 查询授课详情列表 api/ListService/getDescriptionListById
	@POST("api/ListService/getDescriptionListById")
	@FormUrlEncoded
	Call<ResponseData> queryPlayDetailList(@Field("usages") String usages, @Field("id") String id,
										   @Field("userId") String userId);

	//查询章节资源文件 api/ListService/queryResByChapter
	@POST("api/ListService/queryResByChapter")
	@FormUrlEncoded
	Call<ResponseData> queryResByChapter(@Field("targetId") String targetId,
										 @Field("userId") String userId);

	// 根据类型名称，查询其对应的详情的图片信息列表 api/ListService/queryImgByTargetName
	@POST("api/ListService/queryImgByTargetName")
	@FormUrlEncoded
	Call<ResponseData> queryImgByTargetName(@Field("targetName") String targetName,
											@Field("targetId") String targetId, @Field("usages") String usages);


	// 查询商品分类列表 app/mall/itemCat/getCategoryList
	@POST("app/mall/itemCat/getCategoryList")
	Call<ResponseData> queryShopTypeList();

	//查询商品信息 app/mall/item/getItemListByCatId
	@POST("app/mall/item/getItemListByCatId")
	@FormUrlEncoded
	Call<ResponseData> queryShopGoods(@Field("categoryId") String categoryId,
									  @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

	//app/mall/item/detailsById 查询商品详情
	@POST("app/mall/item/detailsById")
	@FormUrlEncoded
	Call<ResponseData> queryGoodsDetail(@Field("itemId") String itemId);

	@Streaming
	@GET
	Call<ResponseBody> downloadFile(@Url String fileUrl);

	// 检测是否已经是收藏文件 api/FavouriteService/getFav
	@POST("api/FavouriteService/getFav")
	@FormUrlEncoded
	Call<ResponseData> isCollection(@Field("targetId") String targetId, @Field("userId") String userId);

	// 收藏文件 api/FavouriteService/saveFav
	@POST("api/FavouriteService/saveFav")
	@FormUrlEncoded
	Call<ResponseData> userCollection(@Field("usages") String usages, @Field("targetId") String targetId,
									  @Field("type") String type, @Field("userId") String userId);

	// 查询我的收藏列表 api/FavouriteService/myFav
	@POST("api/FavouriteService/myFav")
	@FormUrlEncoded
	Call<ResponseData> queryMyCollection(@Field("usages") String usages, @Field("pageSize") int pageSize,
										 @Field("pageNow") int pageNow, @Field("userId") String userId);

	// 用户支付宝接口 app/pay/aliPay
	@POST("app/pay/aliPay")
	@FormUrlEncoded
	Call<ResponseData> queryAlipay(@Field("orderId") String orderId,
										   @Field("typeFlag") int typeFlag);

	// 用户微信接口 app/pay/weChatPay
	@POST("app/pay/weChatPay")
	@FormUrlEncoded
	Call<ResponseData> queryWeChatPay(@Field("orderId") String orderId,
								   @Field("typeFlag") int typeFlag);

	// 查询用户支付记录 app/pay/getPayFee
	@POST("app/pay/getPayFee")
	@FormUrlEncoded
	Call<ResponseData> queryPaymentRecord(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum,
													 @Field("userId") String userId);

	// 查询我的已购买列表 api/PurchasedService/getPurchasedList
	@POST("api/PurchasedService/getPurchasedList")
	@FormUrlEncoded
	Call<ResponseData> queryBoughtGoods(@Field("usages") String usages, @Field("pageSize") int pageSize,
										  @Field("pageNow") int pageNow, @Field("userId") String userId);

	// 查询商品订单列表 app/mall/order/listByStatus
	@POST("app/mall/order/listByStatus")
	@FormUrlEncoded
	Call<ResponseData> queryOrderGoods(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum,
										   @Field("userId") String userId);

	// 查询已购买模块的演出订单详情列表 api/OperasOrderService/detailById
	@POST("api/OperasOrderService/detailById")
	@FormUrlEncoded
	Call<ResponseData> queryOrderMusicDetail(@Field("id") String id);

	// 查询商品订单详情 app/mall/order/getOrderDetail
	@POST("app/mall/order/getOrderDetail")
	@FormUrlEncoded
	Call<ResponseData> queryOrderGoodsDetail(@Field("orderId") String orderId);

	// 查询已购买模块的演出订单列表 api/OperasOrderService/findListByUserId
	@POST("api/OperasOrderService/findListByUserId")
	@FormUrlEncoded
	Call<ResponseData> queryOrderMusic(@Field("pageSize") int pageSize, @Field("pageNow") int pageNow,
									   @Field("userId") String userId);

	// 删除演出订单信息 api/OperasOrderService/delById
	@POST("api/OperasOrderService/delById")
	@FormUrlEncoded
	Call<ResponseData> orderMusicDelete(@Field("id") String id, @Field("userId") String userId);

	// 删除商品订单信息 app/mall/order/deleteByOrderId
	@POST("app/mall/order/deleteByOrderId")
	@FormUrlEncoded
	Call<ResponseData> orderDelete(@Field("orderDetailsId") String orderDetailsId);

	// 订单确认收货 app/mall/order/receiveByOrder
	@POST("app/mall/order/receiveByOrder")
	@FormUrlEncoded
	Call<ResponseData> confirmReceipt(@Field("orderDetailsId") String orderDetailsId);

	// 获取演出订单号 api/OperasOrderService/getOrderNo
	@POST("api/OperasOrderService/getOrderNo")
	@FormUrlEncoded
	Call<ResponseData> generateMusicOrder(@Field("usages") String usages, @Field("targetId") String targetId,
										  @Field("price") String price, @Field("userId") String userId);

	// 生成商品订单 app/mall/order/create
	@POST("app/mall/order/create")
	@FormUrlEncoded
	Call<ResponseData> generateOrder(@Field("userId") String userId, @Field("name") String name,
									 @Field("phone") String phone, @Field("provinces") String provinces,
									 @Field("details") String details, @Field("itemId") String itemId,
									 @Field("itemNum") int itemNum);

	/**
	 * 全局搜索
	 */
	@POST("/api/SearchService/search")
	@FormUrlEncoded
	Call<ResponseData> querySearch(@Field("name") String name, @Field("pageSize") int pageSize,
								   @Field("pageNow") int pageNow, @Field("userId") String userId);

	/**
	 * 提交问题
	 */
	@POST("api/QaService/insertQa")
	@FormUrlEncoded
	Call<ResponseData> submitQuestion(@Field("usages") String usages, @Field("targetId") String targetId,
									  @Field("openFlag") String openFlag, @Field("content") String content,
									  @Field("userId") String userId);

	/**
	 * 查询问题列表
	 */
	@POST("api/QaService/getQaByTargetId")
	@FormUrlEncoded
	Call<ResponseData> queryQuestionList(@Field("targetId") String targetId,
										 @Field("pageNow") int pageNow, @Field("pageSize") int pageSize);

	/**
	 * 重置密码
	 */
	@POST("app/user/resetPassword")
	@FormUrlEncoded
	Call<ResponseData> resetPassword(@Field("userId") String userId, @Field("phone") String phone,
									 @Field("verifyCode") String verifyCode, @Field("password") String password);

	/**
	 * 找回密码
	 */
	@POST("app/user/retrievePassword")
	@FormUrlEncoded
	Call<ResponseData> retrievePassword(@Field("phone") String phone, @Field("verifyCode") String verifyCode,
										@Field("password") String password, @Field("checkPassword") String checkPassword);

	/**
	 * 查询我的问题列表
	 */
	@POST("api/QaService/getList")
	@FormUrlEncoded
	Call<ResponseData> queryMyQuestionAsk(@Field("pageSize") int pageSize,
										  @Field("pageNow") int pageNow, @Field("userId") String userId);

	/**
	 * 获取用户信息
	 */
	@POST("app/user/getUserInfo")
	@FormUrlEncoded
	Call<ResponseData> getUserInfo(@Field("userId") String userId);

	/**
	 * 修改用户信息
	 */
	@Multipart
	@POST("app/user/uploadIcon")
	Call<ResponseData> updateUserInfo(@Part("userId") String userId, @Part("nickName") String nickName,
									  @Part MultipartBody.Part icon);

	/**
	 * 上传作业
	 */
	@Multipart
	@POST("api/HomeworkService/upLoadHomework")
	Call<ResponseData> uploadHomework(@Part("usages") String usages, @Part("id") String id,
									  @Part("userId") String userId, @Part("remarks") String remarks,
									  @Part("description") RequestBody description, @Part MultipartBody.Part mPart);

	/**
	 * 查询作业列表
	 */
	@FormUrlEncoded
	@POST("api/HomeworkService/getList")
	Call<ResponseData> queryHomeworkList(@Field("usages") String usages, @Field("pageSize") int pageSize,
										 @Field("pageNow") int pageNow, @Field("productId") String productId,
										 @Field("userId") String userId);

	/**
	 * 地址列表
	 */
	@FormUrlEncoded
	@POST("app/user/address/listByUserId")
	Call<ResponseData> queryAddressList(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum,
										@Field("userId") String userId);

	/**
	 * 地址默认
	 */
	@FormUrlEncoded
	@POST("app/user/address/getDefault")
	Call<ResponseData> queryAddressDefault(@Field("userId") String userId);

	/**
	 * 添加地址
	 */
	@FormUrlEncoded
	@POST("app/user/address/add")
	Call<ResponseData> addAddress(@Field("userId") String userId, @Field("name") String name,
								  @Field("phone") String phone, @Field("provinces") String provinces,
								  @Field("details") String details, @Field("status") boolean status);

	/**
	 * 修改地址
	 */
	@FormUrlEncoded
	@POST("app/user/address/update")
	Call<ResponseData> updateAddress(@Field("addressId") String addressId, @Field("name") String name,
									 @Field("phone") String phone, @Field("provinces") String provinces,
									 @Field("details") String details, @Field("status") boolean status);

	/**
	 * 删除地址
	 */
	@FormUrlEncoded
	@POST("app/user/address/delete")
	Call<ResponseData> deleteAddress(@Field("addressId") String addressId);

}
