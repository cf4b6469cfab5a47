/*
 * Holds the server-facing constants: Interfaces gives each kind of request an integer id, and Urls
 * holds the base address that request and page paths are appended to. The ids are grouped by
 * feature into numeric ranges: login and password 1–6, home and detail 16–25, shop 32–37, buy 48,
 * personal center 64–73, album detail 272–276, and purchase records 1040–1047. These groups are
 * not declared in numeric order. Code that tells requests apart by id relies on every value
 * staying unique.
 */
package com.valbedor.youxiu;

public class Constants {

    /**
     * The ids are unique across all groups, but they are not declared in ascending order: for
     * example, shop 32 appears before home 16. A new id must be checked against the whole class,
     * not just its neighbours.
     */
    public static final class Interfaces {
        public static final int http_login = 1;
        public static final int http_register = 2;
        public static final int http_send_code = 3;
        public static final int http_search = 4;
        public static final int http_password_change = 5;
        public static final int http_password_return = 6;

        public static final int http_shop_type = 32;
        public static final int http_shop_goods = 33;
        public static final int http_shop_goods_detail = 34;
        public static final int http_shop_generate_order = 35;
        public static final int http_shop_wechat_pay = 36;
        public static final int http_shop_alipay = 37;

        public static final int http_home_catalog = 16;
        public static final int http_home_list = 17;

        public static final int http_detail = 18;
        public static final int http_detail_single_list = 19;
        public static final int http_detail_collection = 20;
        public static final int http_detail_question = 21;
        public static final int http_detail_question_submit = 22;
        public static final int http_detail_music_picture = 23;
        public static final int http_detail_is_collection = 24;
        public static final int http_detail_homework = 25;

        /*个人中心*/
        public static final int http_my = 64;
        public static final int http_my_update = 65;
        public static final int http_my_homework = 66;
        public static final int http_my_collection = 67;
        public static final int http_my_question = 68;

        /*地址管理*/
        public static final int http_my_address = 69;
        public static final int http_my_address_add = 70;
        public static final int http_my_address_update = 71;
        public static final int http_my_address_delete = 72;
        public static final int http_my_address_default = 73;

        /*课程、乐谱、培训班*/
        public static final int http_buy = 48;

        /*购买记录*/
        /*乐谱*/
        public static final int http_my_order_music = 1040;
        public static final int http_my_order_music_detail = 1042;
        public static final int http_my_order_music_delete = 1043;

        /*商品*/
        public static final int http_my_order_goods = 1041;
        public static final int http_my_order_goods_detail = 1044;
        public static final int http_my_order_goods_delete = 1045;
        public static final int http_my_order_goods_confirm = 1047;

        /*支付历史记录*/
        public static final int http_my_order_payment_record = 1046;

        /*200~299 专辑模块*/
        /*乐谱*/
        public static final int http_detail_homework_upload = 272;
        /**
         * Together with http_detail_homework_upload, this group runs from 272 to 276 in
         * declaration order, one id per request.
         */
        public static final int http_detail_generate_music_order = 273;

        /*单曲*/
        public static final int http_detail_album_list = 274;

        /*网络课*/
        public static final int http_detail_internet_list = 275;
        public static final int http_detail_internet_detail = 276;


    }

    public static final class Urls {
    	/**
    	 * Both hosts are the same and end with "/", so paths are appended without a separator.
    	 * The system property "youxiu.host" (read once) points them at another server, e.g. a local one.
    	 */
    	public static final String url_host = System.getProperty("youxiu.host", "https://app.lessons.example/");
        public static final String imageUrl_host = url_host;
    }
}
