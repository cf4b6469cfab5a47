/*
 * Sends the home-section network requests and turns each reply into calls on a view interface.
 * Each constructor stores its one view, so every instance serves a single view and the other
 * fields stay null; shared branches test several fields and reach only the one that is set. Each
 * query method passes an apiService call to httpRequest, together with this presenter as the
 * callback and a request code. onRequestSuccess switches on that code, parses the data and calls
 * the view's success or failed method. Transport failures, and any exception while handling a
 * reply, go through failed(), which sends the app's network-error string to the view that is set.
 */
package com.valbedor.youxiu.activity.home.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.retrofit.model.ResponseData;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.Constants;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.YApplication;
import com.valbedor.youxiu.activity.home.model.Catalog;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.model.HomeInternet;
import com.valbedor.youxiu.activity.home.model.Homework;
import com.valbedor.youxiu.activity.home.model.MusicPicture;
import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.activity.home.model.QuestionAsk;
import com.valbedor.youxiu.activity.home.view.AlbumDetailView;
import com.valbedor.youxiu.activity.home.view.AlbumView;
import com.valbedor.youxiu.activity.home.view.HomeCatalogView;
import com.valbedor.youxiu.activity.home.view.HomeListView;
import com.valbedor.youxiu.activity.home.view.HomeworkView;
import com.valbedor.youxiu.activity.home.view.InternetClassView;
import com.valbedor.youxiu.activity.home.view.InternetDetailView;
import com.valbedor.youxiu.activity.home.view.MusicOrderConfirmView;
import com.valbedor.youxiu.activity.home.view.MusicPictureView;
import com.valbedor.youxiu.activity.home.view.QuestionAskView;
import com.valbedor.youxiu.activity.home.view.QuestionListView;
import com.valbedor.youxiu.activity.home.view.SingleDetailView;
import com.valbedor.youxiu.activity.home.view.SingleView;
import com.valbedor.youxiu.activity.home.view.TrainingCourseView;
import com.valbedor.youxiu.activity.my.view.HomeWorkUploadView;
import com.valbedor.youxiu.base.BasePresenter;
import com.valbedor.youxiu.http.RetrofitRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class HomePresenter extends BasePresenter implements RetrofitRequestCallBack {


    /**
     * At most one of these fields is non-null per instance, because each constructor assigns only
     * its own field.
     */
    private HomeCatalogView    homeCatalogView;
    private HomeListView homeListView;
    private SingleDetailView singleDetailView;
    private SingleView singleView;
    private QuestionListView questionListView;
    private MusicPictureView musicPictureView;
    private QuestionAskView questionAskView;
    private AlbumView albumView;
    private AlbumDetailView albumDetailView;
    private InternetClassView internetClassView;
    private InternetDetailView internetDetailView;
    private HomeworkView homeworkView;
    private HomeWorkUploadView homeWorkUploadView;
    private TrainingCourseView trainingCourseView;
    private MusicOrderConfirmView musicOrderConfirmView;

    /**
     * The chosen overload decides which callbacks can ever fire, because dispatch below reaches
     * only the stored view.
     */
    public HomePresenter(HomeCatalogView homeCatalogView) {
        this.homeCatalogView = homeCatalogView;
    }
    public HomePresenter(HomeListView homeListView) {
        this.homeListView = homeListView;
    }
    public HomePresenter(SingleDetailView singleDetailView) {
        this.singleDetailView = singleDetailView;
    }
    public HomePresenter(SingleView singleView) {
        this.singleView = singleView;
    }
    public HomePresenter(QuestionListView questionListView) {
        this.questionListView = questionListView;
    }
    public HomePresenter(MusicPictureView musicPictureView) {
        this.musicPictureView = musicPictureView;
    }
    public HomePresenter(AlbumView albumView) {
        this.albumView = albumView;
    }
    public HomePresenter(AlbumDetailView albumDetailView) {
        this.albumDetailView = albumDetailView;
    }
    public HomePresenter(InternetClassView internetClassView) {
        this.internetClassView = internetClassView;
    }
    public HomePresenter(InternetDetailView internetDetailView) {
        this.internetDetailView = internetDetailView;
    }
    public HomePresenter(QuestionAskView questionAskView) {
        this.questionAskView = questionAskView;
    }

    public HomePresenter(HomeworkView homeworkView) {
        this.homeworkView = homeworkView;
    }

    public HomePresenter(HomeWorkUploadView homeWorkUploadView) {
        this.homeWorkUploadView = homeWorkUploadView;
    }

    public HomePresenter(TrainingCourseView trainingCourseView) {
        this.trainingCourseView = trainingCourseView;
    }

    public HomePresenter(MusicOrderConfirmView musicOrderConfirmView) {
        this.musicOrderConfirmView = musicOrderConfirmView;
    }

    /**
     * 首页
     * @param parentId 父类
     */
    public void queryHomeCatalog(String parentId){
        // The request code sent with each call is what onRequestSuccess later switches on, so it
        // must be the code whose branch reports to the view this instance serves.
        httpRequest(apiService.queryHomeCatalog(parentId),this,Constants.Interfaces.http_home_catalog);
    }

    /**
     * 首页列表
     * @param subjectId
     * @param parentId
     * @param sortStyle
     * @param sortStr
     * @param page
     */

    public void queryHomeList(String subjectId ,String parentId,String sortStyle,int page ,String sortStr){
        // sortStr is passed to apiService before sortStyle, the reverse of this method's parameter
        // order, and the page size comes from Config.PageSize.
        httpRequest(apiService.queryHomeList(subjectId,parentId,sortStr,sortStyle,page,Config.PageSize),this,Constants.Interfaces.http_home_list);
    }
    public void queryDetail(String resId ,String subjectId,String userId){
        httpRequest(apiService.queryDetail(resId,subjectId,userId),this,Constants.Interfaces.http_detail);
    }
    /**
     * The reply goes to the http_detail_is_collection branch, which reads the data's fav value as
     * an int for the detail views.
     */
    public void isCollection(String resId ,String userId){
        httpRequest(apiService.isCollection(resId,userId),this,Constants.Interfaces.http_detail_is_collection);
    }

    /**
     * 课程收藏
     * @param resId
     * @param userId
     */

    public void userCollection(String resId ,String userId,String subjectId,String actiontype){
        // subjectId and actiontype are passed through unchanged; the reply's data is not read, and
        // success is reported to the detail views without a value.
        httpRequest(apiService.userCollection(resId,userId,subjectId,actiontype),this,Constants.Interfaces.http_detail_collection);
    }
   public void generateMusicOrder(String resId ,String userId,String eprice,String payType){
        // The reply's orderNo and orderId are handed to
        // musicOrderConfirmView.generateOrderSuccess.
        httpRequest(apiService.generateMusicOrder(resId,userId,eprice,payType),this,Constants.Interfaces.http_detail_generate_music_order);
    }

   /**
    * This method and the album and internet variants below send the same queryPlayDetailList call
    * with the same arguments. Only the request code differs, and it decides the parsing: PlayList
    * items for this code, HomeDetail for the album code and HomeInternet for the internet code.
    */
   public void querySingleDetailList(String subjectId ,String chapterId,String resId){
        httpRequest(apiService.queryPlayDetailList(subjectId,chapterId,resId),this,Constants.Interfaces.http_detail_single_list);
    }

    /**
     * 课程专辑
     * @param subjectId
     * @param chapterId
     * @param resId
     */

   public void queryAlbumDetailList(String subjectId ,String chapterId,String resId){
        // Same endpoint as querySingleDetailList, but its branch parses HomeDetail items and calls
        // albumDetailView.queryAlbumDetailList.
        httpRequest(apiService.queryPlayDetailList(subjectId,chapterId,resId),this,Constants.Interfaces.http_detail_album_list);
    }


    /**
     * 网络课程 课程列表
     */
   public void queryInternetDetailList(String subjectId ,String chapterId,String resId){
        httpRequest(apiService.queryPlayDetailList(subjectId,chapterId,resId),this,Constants.Interfaces.http_detail_internet_list);
    }


    /**
     * 网络课程 课程列表
     */
   public void queryResByChapter(String chapterId ,String resId){
        // The reply is parsed as PlayList items for internetDetailView.queryResourceDetailSuccess.
        httpRequest(apiService.queryResByChapter(chapterId,resId),this,Constants.Interfaces.http_detail_internet_detail);
    }


    /**
     * 相关谱
     * @param targetName
     * @param chapterId
     * @param resId
     */
    public void queryImgByTargetName(String targetName ,String chapterId,String resId){
        // The reply is parsed as MusicPicture items and delivered to musicPictureView.
        httpRequest(apiService.queryImgByTargetName(targetName,chapterId,resId),this,Constants.Interfaces.http_detail_music_picture);
    }


    /**
     * 答疑列表
     * @param resourceId
     * @param pageIndex
     */
    public void queryQuestionList(String resourceId ,int pageIndex){
        // Callers choose only the page index; the page size always comes from Config.PageSize.
        httpRequest(apiService.queryQuestionList(resourceId,pageIndex,Config.PageSize),this,Constants.Interfaces.http_detail_question);
    }

    /**
     * 提问
     * @param resId
     * @param userId
     */
    public void submitQuestion(String questionTitle, String qcontent, String qimg ,String resId, String userId){
        // Success is reported to questionAskView without any value; the reply's data is not read
        // for this code.
        httpRequest(apiService.submitQuestion(questionTitle,qcontent, qimg,resId, userId),this,Constants.Interfaces.http_detail_question_submit);
    }

    /**
     * 作业
     * @param uid
     * @param pageIndex
     * @param sortStr
     * @param subjectId
     */
    public void queryHomeworkList(String uid ,int pageIndex,String sortStr,String subjectId){
        // Unlike queryQuestionList, this call passes the page size to apiService before the page
        // index.
        httpRequest(apiService.queryHomeworkList(uid,Config.PageSize,pageIndex,sortStr,subjectId),this,Constants.Interfaces.http_detail_homework);
    }


    /**
     *  上传作业
     * @param uid
     * @param eid
     * @param desc
     * @param tags
     * @param imgs
     * @param uploadFile
     */
    public void uploadHomeWork(String uid ,String eid,String desc,String tags,RequestBody imgs,MultipartBody.Part uploadFile){
        // imgs and uploadFile are sent as given, so the caller builds the request body and the
        // multipart part.
        httpRequest(apiService.uploadHomework(uid,eid,desc,tags,imgs,uploadFile),this,Constants.Interfaces.http_detail_homework_upload);
    }




    /**
     * A result of "0000" counts as success, and any other result passes the server's msg to the
     * view's failed method. A request code with no matching case calls nothing.
     */
    @Override
    public void onRequestSuccess(int requestCode, Response<ResponseData> response) {
        try {
            // All handling sits inside the try block, so an exception from reading the body,
            // parsing the data or a view callback lands in the catch and becomes the generic
            // network error.
            String result = response.body().getResult();
            String msg = response.body().getMsg();
            Object datas = response.body().getData();
            switch (requestCode) {
                case Constants.Interfaces.http_home_catalog:
                    if (result.equals("0000")) {
                        // datas is a plain Object, so it is written back to JSON and re-read with
                        // a TypeToken to get typed Catalog items. A null datas gives an empty list
                        // instead of calling Gson.
                        List<Catalog> catalogList = datas == null ? new ArrayList<>() : new Gson().fromJson(new Gson().toJson(datas), new TypeToken<List<Catalog>>() {}.getType());
                        homeCatalogView.queryCatalogSuccess(catalogList);
                    } else {
                        homeCatalogView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_home_list:
                    if (result.equals("0000")) {
                        List<HomeDetail> homeDetails;
                        homeDetails = datas == null ? new ArrayList<>() : new Gson().fromJson(new Gson().toJson(datas), new TypeToken<List<HomeDetail>>() {}.getType());
                        homeListView.queryHomeListSuccess(homeDetails);
                    } else {
                        homeListView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_detail:
                    if (result.equals("0000")) {
                        List<HomeDetail> detailList;
                        detailList = datas == null ? new ArrayList<>() : new Gson().fromJson(new Gson().toJson(datas), new TypeToken<List<HomeDetail>>() {}.getType());
                        // Only the first element of the parsed list is passed on. All four detail
                        // views are checked because this code serves whichever of them built the
                        // presenter.
                        if (singleView != null)   singleView.queryDetailSuccess(detailList.get(0));
                        if (albumView != null)   albumView.queryDetailSuccess(detailList.get(0));
                        if (internetClassView != null)   internetClassView.queryDetailSuccess(detailList.get(0));
                        if (trainingCourseView != null)   trainingCourseView.queryDetailSuccess(detailList.get(0));
                    } else {
                        if (singleView != null)   singleView.failed(msg);
                        if (albumView != null)   albumView.failed(msg);
                        if (internetClassView != null)   internetClassView.failed(msg);
                        if (trainingCourseView != null)   trainingCourseView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_detail_single_list:
                    if (result.equals("0000")) {
                        // The single-list reply goes to singleDetailView or to albumDetailView,
                        // whichever is set, and both receive PlayList items.
                        if (singleDetailView!=null){
                            List<PlayList> playLists;
                            playLists = datas == null ? new ArrayList<>() : new Gson().fromJson(new Gson().toJson(datas), new TypeToken<List<PlayList>>() {}.getType());
                            singleDetailView.queryDetailList(playLists);
                        }
                        if (albumDetailView != null){
                            List<PlayList> playLists;
                            playLists = datas == null ? new ArrayList<>() : new Gson().fromJson(new Gson().toJson(datas), new TypeToken<List<PlayList>>() {}.getType());
                            albumDetailView.queryPlayList(playLists);
                        }

                    } else {
                        if (singleDetailView!=null)singleDetailView.failed(msg);
                        if (albumDetailView!=null)albumDetailView.failed(msg);
                    }
                    break;
                // The reply carries no value the views use; success and failure go to whichever of
                // the four detail views is set.
                case Constants.Interfaces.http_detail_collection:
                    if (result.equals("0000")) {
                        if (singleView != null) singleView.collectionSuccess();
                        if (albumView != null)   albumView.collectionSuccess();
                        if (internetClassView != null)   internetClassView.collectionSuccess();
                        if (trainingCourseView != null)   trainingCourseView.collectionSuccess();
                    } else {
                        if (singleView != null)   singleView.failed(msg);
                        if (albumView != null)   albumView.failed(msg);
                        if (internetClassView != null)   internetClassView.failed(msg);
                        if (trainingCourseView != null)   trainingCourseView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_detail_question:
                    if (result.equals("0000")) {
                        List<QuestionAsk> questions;
                        questions = datas == null ? new ArrayList<>() : new Gson().fromJson(new Gson().toJson(datas), new TypeToken<List<QuestionAsk>>() {}.getType());
                        questionListView.queryQuestionAskSuccess(questions);
                    } else {
                        questionListView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_detail_question_submit:
                    if (result.equals("0000")) {
                        questionAskView.submitQuestionSuccess();
                    } else {
                        questionAskView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_detail_music_picture:
                    if (result.equals("0000")) {
                        List<MusicPicture> pictures;
                        pictures = datas == null ? new ArrayList<>() : new Gson().fromJson(new Gson().toJson(datas), new TypeToken<List<MusicPicture>>() {}.getType());
                        musicPictureView.queryMusicPictureSuccess(pictures);
                    } else {
                        musicPictureView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_detail_is_collection:
                    if (result.equals("0000")) {
                        // This stays 0 when data is null. optInt also gives 0 when the "fav" key
                        // is missing or not numeric, so the views cannot tell those cases from a
                        // real 0.
                        int isCollection  =0;
                        if (datas != null){
                            // The data is re-serialized to a JSON string so that org.json can read
                            // a single field from it.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(datas));
                            isCollection = jsonObject.optInt("fav");
                        }
                        if (singleView != null) singleView.queryIsCollection(isCollection);
                        if (albumView != null)   albumView.queryIsCollection(isCollection);
                        if (internetClassView != null)   internetClassView.queryIsCollection(isCollection);
                        if (trainingCourseView != null)   trainingCourseView.queryIsCollection(isCollection);
                    } else {
                        if (singleView != null)   singleView.failed(msg);
                        if (albumView != null)   albumView.failed(msg);
                        if (internetClassView != null)   internetClassView.failed(msg);
                        if (trainingCourseView != null)   trainingCourseView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_detail_homework:
                    if (result.equals("0000")) {
                        List<Homework> homeworkList;
                        homeworkList = datas == null ? new ArrayList<>() : new Gson().fromJson(new Gson().toJson(datas), new TypeToken<List<Homework>>() {}.getType());
                        homeworkView.queryHomeworkSuccess(homeworkList);
                    } else {
                        homeworkView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_detail_homework_upload:
                    if (result.equals("0000")) {
                        homeWorkUploadView.uploadHomeWorkSuccess();
                    } else {
                        homeWorkUploadView.failed(msg);
                    }
                    break;

                case Constants.Interfaces.http_detail_generate_music_order:
                    if (result.equals("0000")) {
                        // optString gives an empty string and optInt gives 0 when a key is
                        // missing. The id is passed on as text, so an orderId of 1024 reaches the
                        // view as "1024".
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(datas));
                        String orderNo = jsonObject.optString("orderNo");
                        int orderId  = jsonObject.optInt("orderId");
                        musicOrderConfirmView.generateOrderSuccess(orderNo,String.valueOf(orderId));
                    } else {
                        musicOrderConfirmView.failed(msg);
                    }
                    break;
                // Uses the same endpoint as the single list, but this branch parses HomeDetail
                // items. It delivers them only when albumDetailView is set; for any other view the
                // success case calls nothing.
                case Constants.Interfaces.http_detail_album_list:
                    if (result.equals("0000")) {
                        if (albumDetailView != null) {
                            List<HomeDetail> detailList;
                            detailList = datas == null ? new ArrayList<>() : new Gson().fromJson(new Gson().toJson(datas), new TypeToken<List<HomeDetail>>() {}.getType());
                            albumDetailView.queryAlbumDetailList(detailList);
                        }
                    } else {
                        if (albumDetailView != null)   albumDetailView.failed(msg);
                    }
                    break;

                // The reply is parsed as HomeInternet items and delivered only when
                // internetDetailView is set.
                case Constants.Interfaces.http_detail_internet_list:
                    if (result.equals("0000")) {
                        if (internetDetailView != null) {
                            List<HomeInternet> internetList;
                            internetList = datas == null ? new ArrayList<>() : new Gson().fromJson(new Gson().toJson(datas), new TypeToken<List<HomeInternet>>() {}.getType());
                            internetDetailView.queryInternetDetailList(internetList);
                        }
                    } else {
                        if (internetDetailView != null)   internetDetailView.failed(msg);
                    }
                    break;
                // This is the reply to queryResByChapter; its PlayList items go to
                // internetDetailView.queryResourceDetailSuccess.
                case Constants.Interfaces.http_detail_internet_detail:
                    if (result.equals("0000")) {
                        List<PlayList> playLists;
                        playLists = datas == null ? new ArrayList<>() : new Gson().fromJson(new Gson().toJson(datas), new TypeToken<List<PlayList>>() {}.getType());
                        internetDetailView.queryResourceDetailSuccess(playLists);
                    } else {
                        internetDetailView.failed(msg);
                    }
                    break;
            }
        } catch (Exception e) {
            // The stack trace is printed, and the view receives the generic network-error string
            // instead of the server's msg.
            e.printStackTrace();
            failed();
        }
    }

    /**
     * requestCode and msg are both ignored, so every transport failure shows the same
     * app_net_error string.
     */
    @Override
    public void onRequestFailure(int requestCode, String msg) {
        failed();
    }

    /**
     * Each non-null view receives the app_net_error string, which is looked up through
     * YApplication's resources on every call. Since a presenter holds one view, only the view that
     * built this presenter is notified.
     */
    private void failed(){
        if (homeCatalogView != null)    homeCatalogView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (homeListView != null)    homeListView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (singleDetailView != null)  singleDetailView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (singleView != null)    singleView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (questionListView != null)    questionListView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (musicPictureView != null)    musicPictureView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (albumView != null)    albumView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (albumDetailView != null)    albumDetailView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (internetClassView != null)    internetClassView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (internetDetailView != null)    internetDetailView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (questionAskView != null)    questionAskView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (homeworkView != null)    homeworkView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (homeWorkUploadView != null)    homeWorkUploadView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (trainingCourseView != null)    trainingCourseView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        if (musicOrderConfirmView != null)    musicOrderConfirmView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
    }


}
