/*
 * Builds the web page URLs for mall, boat, official and boatman templates, offers paging
 * arithmetic for product, certificate and boat lists, and sends list, detail and submit requests
 * through the HttpHelper singleton. Each request method first creates its data holder field if it
 * is still null, records the request's key (user, category or product id) on that holder where one
 * applies, and builds the parameters. It then hands HttpHelper.request a callback built with this
 * instance, which gives the callback the holder fields. Holders live as long as the instance and
 * are reused, so each new request overwrites the key left by the previous one.
 */
package com.bratetix.commonapp.module.yushang;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.yushang.activity.product.ProductDetailData;
import com.bratetix.commonapp.module.yushang.activity.product.ProductFBData;
import com.bratetix.commonapp.module.yushang.activity.product.ProductParams;
import com.bratetix.commonapp.module.yushang.activity.search.SearchProductListData;
import com.bratetix.commonapp.module.yushang.fragment.CatesProductListData;
import com.bratetix.commonapp.module.yushang.user.event.UserProductListData;
import com.bratetix.commonapp.module.yushang.user.event.UserYuChuanListData;
import com.bratetix.commonapp.module.yushang.user.event.UserZhengShuListData;
import com.bratetix.commonapp.module.yushang.view.cateview.CateListData;
import com.bratetix.commonapp.module.yushang.view.extraview.YSHotData;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;
import com.bratetix.commonapp.pojo.yushang.YuChuanItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class YuShangProductApi {

    /**
     * Values for the orderby argument of requestCateProductList and requestSearchProducts; both
     * methods omit the parameter when it is null or empty.
     */
    public static final String SORT_SELL = "sell";
    public static final String SORT_PRICE_UP = "priceup";
    public static final String SORT_PRICE_DOWN = "pricedown";
    /**
     * Response holders, one per request kind, each created on first use by its request method and
     * then kept for later calls.
     */
    CatesProductListData catesProductListData;
    SearchProductListData searchProductListData;
    ProductDetailData productDetailData;
    /**
     * Used only to obtain the HttpHelper singleton for each request.
     */
    Application application;
    YSHotData hotData;
    UserZhengShuListData userZhengShuListData;
    ProductFBData productFbData;
    ProductListData productListData;
    /**
     * Set only by submitProduct, so it stays null until the first submit.
     */
    BaseActivity activity;
    CateListData cateListData;
    UserProductListData userProductListData;
    UserYuChuanListData yuChuanListData;

    public YuShangProductApi(Application application) {
        this.application = application;
    }

    /**
     * Each of these checks returns false for null or empty input and otherwise does a plain
     * substring match anywhere in the text, query string included.
     */
    public static boolean isProductDetailUrl(String url) {
        return !StringUtil.isEmptyOrNull(url) && url.contains("product_detail.html");
    }

    public static boolean isSellerProductsManageUrl(String url) {
        return !StringUtil.isEmptyOrNull(url) && url.contains("seller_productsManage.html");
    }

    public static boolean isShopUrl(String url) {
        // Covers the mall, official and boats folders used by the builders below; the boatman
        // folder of certificateUrl does not match.
        return !StringUtil.isEmptyOrNull(url) && (url.contains("templates/mall") || url.contains("templates/official") || url.contains("templates/boats"));
    }

    /**
     * Delegates with changeSize 0.
     */
    public static int pageCount(ArrayList<ProductItem> list, int size) {
        return pageCount(list, size, 0);
    }

    public static boolean isFullPage(ArrayList<ProductItem> list, int size) {
        return isFullPage(list, size, 0);
    }

    /**
     * True when the list size plus changeSize is an exact multiple of size, e.g. 20 items with
     * size 10 gives 20 % 10 == 0, true, while 25 gives 5, false. A null or empty list returns
     * false before the test, and a non-empty list with size 0 throws ArithmeticException.
     */
    public static boolean isFullPage(ArrayList<ProductItem> list, int size, int changeSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        // changeSize shifts the count first, e.g. 19 items with changeSize 1 gives 20, which is
        // one full page of 10.
        int total = list.size() + changeSize;
        return total % size == 0;
    }

    public static boolean isCertificateFullPage(ArrayList<YXTZhengShuItem> list, int size) {
        return isCertificateFullPage(list, size, 0);
    }

    /**
     * Same test as isFullPage, applied to certificate item lists.
     */
    public static boolean isCertificateFullPage(ArrayList<YXTZhengShuItem> list, int size, int changeSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        int total = list.size() + changeSize;
        return total % size == 0;
    }

    public static boolean isBoatFullPage(ArrayList<YuChuanItem> list, int size) {
        return isBoatFullPage(list, size, 0);
    }

    /**
     * Same test as isFullPage, applied to boat item lists.
     */
    public static boolean isBoatFullPage(ArrayList<YuChuanItem> list, int size, int changeSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        int total = list.size() + changeSize;
        return total % size == 0;
    }

    /**
     * Counts complete pages by integer division, which truncates: 25 items with size 10 gives 2,
     * and 9 items gives 0. A null or empty list returns 0 before dividing, but a non-empty list
     * with size 0 throws ArithmeticException.
     */
    public static int pageCount(ArrayList<ProductItem> list, int size, int changeSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int total = list.size() + changeSize;
        return total / size;
    }

    public static int certificatePageCount(ArrayList<YXTZhengShuItem> list, int size) {
        return certificatePageCount(list, size, 0);
    }


    /**
     * Same arithmetic as pageCount, for certificate item lists.
     */
    public static int certificatePageCount(ArrayList<YXTZhengShuItem> list, int size, int changeSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int total = list.size() + changeSize;
        return total / size;
    }

    public static int boatPageCount(ArrayList<YuChuanItem> list, int size) {
        return boatPageCount(list, size, 0);
    }


    /**
     * Same arithmetic as pageCount, for boat item lists.
     */
    public static int boatPageCount(ArrayList<YuChuanItem> list, int size, int changeSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int total = list.size() + changeSize;
        return total / size;
    }

    /**
     * Each builder concatenates onto ApiUrl.webHost with no URL encoding, so values go into the
     * query string as given and a null argument becomes the text null. Every one adds
     * platform=android.
     */
    public static String productDetailUrl(String product_id, String token) {
        String url = ApiUrl.webHost + "iumobile/h5/templates/mall/product_detail.html" +
                "?product_id=" + product_id +
                "&token=" + token +
                "&platform=android";
        return url;
    }

    public static String buyerOrdersUrl(String token) {
        String url = ApiUrl.webHost + "iumobile/h5/templates/mall/buyer_orders.html" +
                "?token=" + token +
                "&platform=android";
        return url;
    }

    public static String buyerCartUrl(String token) {
        String url = ApiUrl.webHost + "iumobile/h5/templates/mall/buyer_shoppingCart.html" +
                "?token=" + token +
                "&platform=android";
        return url;
    }

    public static String sellerProductsManageUrl(String token) {
        String url = ApiUrl.webHost + "iumobile/h5/templates/mall/seller_productsManage.html" +
                "?token=" + token +
                "&platform=android";
        return url;
    }

    public static String sellerOrdersUrl(String token) {
        String url = ApiUrl.webHost + "iumobile/h5/templates/mall/seller_orders.html" +
                "?token=" + token +
                "&platform=android";
        return url;
    }

    public static String auditTranUrl(String token) {
        String url = ApiUrl.webHost + "iumobile/h5/templates/official/audit_tran.html" +
                "?token=" + token +
                "&platform=android";
        return url;
    }

    /**
     * The boat id travels as boat_id next to the token.
     */
    public static String boatsInfoUrl(String token, String boatid) {
        String url = ApiUrl.webHost + "iumobile/h5/templates/boats/boats_info.html" +
                "?token=" + token +
                "&boat_id=" + boatid +
                "&platform=android";
        return url;
    }

    public static String boatsReportListUrl(String token, String userid) {
        String url = ApiUrl.webHost + "iumobile/h5/templates/boats/boats_reportlist.html" +
                "?token=" + token +
                "&platform=android" +
                "&userid=" + userid;
        return url;
    }

    public static String auditBoatUrl(String token) {
        String url = ApiUrl.webHost + "iumobile/h5/templates/official/audit_boat.html" +
                "?token=" + token +
                "&platform=android";
        return url;
    }

    /**
     * This page sits under the boatman folder, which isShopUrl does not recognise.
     */
    public static String certificateUrl(String token, String userid) {
        String url = ApiUrl.webHost + "iumobile/h5/templates/boatman/certificate.html" +
                "?token=" + token +
                "&userid=" + userid +
                "&platform=android";
        return url;
    }

    public static String auditReportUrl(String token) {
        String url = ApiUrl.webHost + "iumobile/h5/templates/official/audit_report.html" +
                "?token=" + token +
                "&platform=android";
        return url;
    }

    public static String myBoatsUrl(String token, String userid) {
        String url = ApiUrl.webHost + "iumobile/h5/templates/boats/myboats.html" +
                "?token=" + token +
                "&platform=android" +
                "&userid=" + userid;
        return url;
    }

    /**
     * Sends a null parameter object, so the request carries only the URL.
     */
    public void requestHotIndex() {
        if (hotData == null) {
            hotData = new YSHotData();
        }
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        String url = ApiUrl.apiHost + "v4/mall/hotindex?";
        RequestParam pamar = null;
        httpHelper.request(url, pamar, new HotIndexCallback(this));
    }

    public void requestCateList() {
        if (cateListData == null) {
            cateListData = new CateListData();
        }
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        String url = ApiUrl.apiHost + "v4/mall/catelist?";
        RequestParam pamar = null;
        httpHelper.request(url, pamar, new CateListCallback(this));
    }

    /**
     * Writes uid onto the shared holder before sending, replacing any earlier id. This endpoint
     * names the parameter uid, while the boat and certificate requests send userid.
     */
    public void requestUserProductList(String uid, int page, int num) {
        if (userProductListData == null) {
            userProductListData = new UserProductListData();
        }
        userProductListData.userid = uid;
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        String url = ApiUrl.apiHost + "v4/mall/productlist?";
        HttpHelper.RequestParams pamar = new HttpHelper.RequestParams();
        pamar.add("page", String.valueOf(page));
        pamar.add("num", String.valueOf(num));
        pamar.add("uid", uid);
        httpHelper.request(url, pamar, new UserProductListCallback(this));
    }

    /**
     * Same paging request as the product list, but against the boat application endpoint.
     */
    public void requestUserYuChuanList(String uid, int page, int num) {
        if (yuChuanListData == null) {
            yuChuanListData = new UserYuChuanListData();
        }
        yuChuanListData.userid = uid;
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        String url = ApiUrl.apiHost + "v4/apply/boat?";
        HttpHelper.RequestParams pamar = new HttpHelper.RequestParams();
        pamar.add("page", String.valueOf(page));
        pamar.add("num", String.valueOf(num));
        pamar.add("userid", uid);
        httpHelper.request(url, pamar, new YuChuanListCallback(this));
    }

    /**
     * Same shape as requestUserYuChuanList, against the tran application endpoint.
     */
    public void requestUserZhengShuList(String uid, int page, int num) {
        if (userZhengShuListData == null) {
            userZhengShuListData = new UserZhengShuListData();
        }
        userZhengShuListData.userid = uid;
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        String url = ApiUrl.apiHost + "v4/apply/tran?";
        HttpHelper.RequestParams pamar = new HttpHelper.RequestParams();
        pamar.add("page", String.valueOf(page));
        pamar.add("num", String.valueOf(num));
        pamar.add("userid", uid);
        httpHelper.request(url, pamar, new ZhengShuListCallback(this));
    }

    /**
     * Shares the productlist endpoint with the user, search and plain list requests; only the
     * filter parameter, here cateid, differs. page and num are sent as decimal strings.
     */
    public void requestCateProductList(String cateid, int page, int num, String orderby) {
        if (catesProductListData == null) {
            catesProductListData = new CatesProductListData();
        }
        catesProductListData.cateid = cateid;
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        String url = ApiUrl.apiHost + "v4/mall/productlist?";
        HttpHelper.RequestParams pamar = new HttpHelper.RequestParams();
        pamar.add("page", String.valueOf(page));
        pamar.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(orderby)) {
            pamar.add("orderby", orderby);//商品排序，sell:按销量排序，priceup:按价格增序排序(从小到大)，pricedown:按价格降序排序(从大到小)
        }
        pamar.add("cateid", cateid);

        httpHelper.request(url, pamar, new CateProductListCallback(this));
    }

    /**
     * The keyword goes out as search even when null or empty, while an empty orderby is dropped.
     */
    public void requestSearchProducts(String key, int page, int num, String orderby) {
        if (searchProductListData == null) {
            searchProductListData = new SearchProductListData();
        }
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        String url = ApiUrl.apiHost + "v4/mall/productlist?";
        HttpHelper.RequestParams pamar = new HttpHelper.RequestParams();
        pamar.add("page", String.valueOf(page));
        pamar.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(orderby)) {
            pamar.add("orderby", orderby);//商品排序，sell:按销量排序，priceup:按价格增序排序(从小到大)，pricedown:按价格降序排序(从大到小)
        }
        pamar.add("search", key);

        httpHelper.request(url, pamar, new SearchProductListCallback(this));
    }

    /**
     * The product id is recorded on the holder and sent under the name id.
     */
    public void requestProductDetail(String productid) {
        if (productDetailData == null) {
            productDetailData = new ProductDetailData();
        }
        productDetailData.productid = productid;
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        String url = ApiUrl.apiHost + "v4/mall/product?";
        HttpHelper.RequestParams pamar = new HttpHelper.RequestParams();
        pamar.add("id", productid);
        httpHelper.request(url, pamar, new ProductDetailCallback(this));
    }

    /**
     * Adds only the fields that are non-empty, so null or all-blank params send none of them.
     * Several ProductParams fields go out under other server names: profile as title, detail as
     * intro, unit as sku, cover as images.
     */
    public void submitProduct(BaseActivity activity, ProductParams params, String productid) {
        // Replaces any activity kept from an earlier submit and stays referenced after this call.
        this.activity = activity;
        if (productFbData == null) {
            productFbData = new ProductFBData();
        }
        HttpHelper httpHelper = HttpHelper.getInstance(application);

        HttpHelper.RequestParams pamar = new HttpHelper.RequestParams();
        if (params != null) {
            if (!StringUtil.isEmptyOrNull(params.name)) {
                pamar.add("name", params.name);
            }
            if (!StringUtil.isEmptyOrNull(params.profile)) {
                pamar.add("title", params.profile);
            }
            if (!StringUtil.isEmptyOrNull(params.price)) {
                pamar.add("price", params.price);
            }
            if (!StringUtil.isEmptyOrNull(params.cate)) {
                pamar.add("cateid", params.cate);
            }
            if (!StringUtil.isEmptyOrNull(params.detail)) {
                pamar.add("intro", params.detail);
            }
            if (!StringUtil.isEmptyOrNull(params.unit)) {
                pamar.add("sku", params.unit);
            }
            if (!StringUtil.isEmptyOrNull(params.cover)) {
                pamar.add("images", params.cover);
            }
            if (!ListUtil.isEmptyOrNull(params.imgs)) {
                // Joins the images by appending a comma after each entry and then cutting the last
                // character, e.g. [a, b] builds a,b, and the cut leaves a,b. The list is non-empty
                // here, so there is always a trailing comma to cut.
                String str = "";
                for (String oo : params.imgs) {
                    str += oo + ",";
                }
                str = str.substring(0, str.length() - 1);
                pamar.add("intro_images", str);
            }
        }

        String url = null;

        // A non-empty productid selects the edit endpoint and adds product_id; null or empty
        // selects the add endpoint. Both answers go to SubmitProductCallback.
        if (!StringUtil.isEmptyOrNull(productid)) {
            url = ApiUrl.apiHost + "v4/mall/editproduct?";
            pamar.add("product_id", productid);
        } else {
            url = ApiUrl.apiHost + "v4/mall/addproduct?";
        }
        httpHelper.request(url, pamar, new SubmitProductCallback(this));
    }

    /**
     * Requests the product list with paging only and no category, user or search filter.
     */
    public void requestProductList(int page, int num) {
        if (productListData == null) {
            productListData = new ProductListData();
        }
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        String url = ApiUrl.apiHost + "v4/mall/productlist?";
        HttpHelper.RequestParams pamar = new HttpHelper.RequestParams();
        pamar.add("page", String.valueOf(page));
        pamar.add("num", String.valueOf(num));
        httpHelper.request(url, pamar, new ProductListCallback(this));
    }
}
