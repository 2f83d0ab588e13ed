/*
 * Attaches many presenters to the test server's routes, each reporting to a dynamic-proxy view
 * that logs every contract call as a string, then compares the log with the expected calls.
 * Replies arrive asynchronously and in no fixed order, so expect waits until enough calls are
 * logged, then waits a further 800 ms so that any extra call would also be caught, and finally
 * compares both lists after sorting. One test redirects the ApiUrls addresses to a second
 * MockWebServer with move and restores them in finally; another removes the active network through
 * Robolectric's shadow. The calls and args fields are shared by every view in a test and are
 * cleared between phases.
 */
package com.velrarel.zhskt.data;

import android.content.Context;
import android.net.ConnectivityManager;

import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.presenter.*;
import com.velrarel.zhskt.ui.dialog.*;
import com.velrarel.zhskt.util.ApiUrls;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The error paths of the callback-style families that no screen test takes (an unknown
 * id answered with code 0, a missing token answered with code 200, no network), and the families
 * no screen reaches with good input. Each presenter reports to a view that records every call.
 */
public class PresenterErrorPathsTest extends ServerTestBase {

    /** "Contract method [args]" of every call on a recording view. */
    private final List<String> calls = new ArrayList<>();
    /**
     * Maps "Contract method" to that call's argument array, or null for a call without arguments;
     * a repeated call overwrites the earlier entry, whereas calls keeps every one.
     */
    private final Map<String, Object[]> args = new HashMap<>();

    /** Attaches a recording view of the contract to the presenter, as a screen does. */
    private <P> P attach(P presenter, Class<?> contract) throws Exception {
        // The log prefix is the class enclosing the View interface, for example
        // ClassDetailContract for ClassDetailContract.View, so the contract passed in must be a
        // nested type.
        String name = contract.getEnclosingClass().getSimpleName();
        // The handler returns null for every method, which only suits methods returning void or an
        // object type; a method returning a primitive would fail when the null is unboxed.
        Object view = Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract}, (proxy, method, a) -> {
            // A call showFailure("x") on ClassDetailContract.View is logged as
            // "ClassDetailContract showFailure [x]"; a call without arguments such as hideLoading
            // is logged as "AboutContract hideLoading".
            calls.add(name + " " + method.getName() + (a == null ? "" : " " + Arrays.asList(a)));
            args.put(name + " " + method.getName(), a);
            return null;
        });
        // getMethod looks up a public attachView whose parameter type is exactly the contract
        // class; if the presenter declares it with another type, this throws
        // NoSuchMethodException.
        presenter.getClass().getMethod("attachView", contract).invoke(presenter, view);
        return presenter;
    }

    /** Waits for the calls, lets any late answer come in, and compares them in any order. */
    private void expect(String... expected) {
        // The first wait only ensures that at least as many calls arrived as are expected.
        waitFor(() -> calls.size() >= expected.length);
        // The second wait gives late replies 800 ms more, so a surplus call makes the sizes differ
        // and the test fail.
        long end = System.currentTimeMillis() + 800;
        waitFor(() -> System.currentTimeMillis() > end);
        List<String> want = new ArrayList<>(Arrays.asList(expected));
        // Sorting both lists makes the comparison ignore order but not count: a call expected
        // twice, such as the two BindMobileContract failures, must be logged twice. This sorts
        // calls in place.
        Collections.sort(want);
        Collections.sort(calls);
        assertEquals(want, calls);
    }

    @Test
    public void unknownIdsReachTheFailureWithTheServerMessage() throws Exception {
        // A valid sign-in, so that each failure below comes from the unknown id and not from a
        // missing token.
        signIn("jwt-user-2", "13800000002");
        // Each presenter gets its own proxy view, and all these requests are in flight at once;
        // the replies are matched only by the contract name in the log.
        attach(new ClassDetailPresenter(), ClassDetailContract.View.class).loadClassDetail(999);
        attach(new CommentListPresenter(), CommentsContract.View.class).loadComments(999, 1);
        attach(new LikePresenter(), LikeContract.View.class).like(999, 1);
        attach(new PublishCommentPresenter(), PublishCommentContract.View.class).publishComment("好课", 999);
        attach(new CourseRecordPresenter(), CourseRecordContract.View.class).updateCourseRecord(999, "video", 1, -1, "5", "5");
        attach(new TimesWatchedPresenter(), TimesWatchedContract.View.class).loadTimesWatched(999, 1, "video");
        attach(new EnrollPresenter(), EnrollContract.View.class).enroll(null, 999, 0, "course");
        attach(new AddOrderPresenter(), AddOrderContract.View.class).addOrder(null, 999, 0, "package");
        // live 2 is paid and user 2 neither bought it nor is a member
        attach(new AccessTokenPresenter(), AccessTokenContract.View.class).loadAccessToken(2);
        attach(new LiveDetailPresenter(), LiveDetailContract.View.class).loadLiveDetail(999);
        attach(new PackageDetailPresenter(), PackageDetailContract.View.class).loadPackageDetail(999);
        attach(new CompanyClassDetailPresenter(), CompanyClassDetailContract.View.class).loadDetail(999, 999);
        attach(new MessageDetailPresenter(), MessageDetailContract.View.class).loadMessageDetail(999);
        attach(new NoticeDetailPresenter(), NoticeDetailContract.View.class).loadNoticeDetail(999);
        attach(new OrderDetailPresenter(), OrderContract.View.class).loadOrder(999999);
        attach(new PayOrderPresenter(), PayOrderInfoContract.View.class).loadPayOrder(999, "course");
        attach(new WechatPayPresenter(), WechatPayContract.View.class).loadWechatPayOrder("SN-none");
        attach(new AlipayPresenter(), AlipayContract.View.class).loadAlipayWap("SN-none");
        // "123" is not a valid phone number, so the code request fails on input rather than on an
        // id.
        attach(new CodeRequestPresenter(), CodeRequestContract.View.class).sendCode("123");
        // Some contracts report failures through showFailure and others through showError; the
        // expected list fixes which method each contract uses.
        expect("ClassDetailContract showFailure [课程不存在]",
                "CommentsContract showFailure [课程不存在]",
                "LikeContract showFailure [评论不存在]",
                "PublishCommentContract showFailure [课程不存在]",
                "CourseRecordContract showFailure [课程不存在]",
                "TimesWatchedContract showFailure [课程不存在]",
                "EnrollContract showFailure [商品不存在]",
                "AddOrderContract showFailure [商品不存在]",
                "AccessTokenContract showFailure [请先报名或购买该直播]",
                "LiveDetailContract showFailure [直播不存在]",
                "PackageDetailContract showFailure [课程包不存在]",
                "CompanyClassDetailContract showError [机构课程不存在]",
                "MessageDetailContract showError [文章不存在]",
                "NoticeDetailContract showError [消息不存在]",
                "OrderContract showError [订单不存在]",
                "PayOrderInfoContract showFailure [商品不存在]",
                "WechatPayContract showFailure [订单不存在]",
                "AlipayContract showFailure [订单不存在]",
                "CodeRequestContract showFailure [请输入正确的手机号]");
    }

    /** Clear-all reports success as showRecordsCleared(""), so its failure must go to showFailure. */
    @Test
    public void userRoutesWithoutATokenReachTheFailure() throws Exception {
        // Empty credentials leave no token, so every user route below is refused.
        signIn("", "");
        attach(new UserPrefPresenter(), UserPrefContract.View.class).loadUserPref();
        attach(new StudyRecordPresenter(), StudyRecordContract.View.class).loadStudyRecords();
        attach(new CleanStudyPresenter(), CleanStudyContract.View.class).cleanStudy("1");
        attach(new ClearRecordPresenter(), ClearRecordContract.View.class).clearRecords();
        attach(new CompanyOpenPresenter(), CompanyOpenContract.View.class).loadClasses();
        attach(new CompleteClassPresenter(), CompleteClassContract.View.class).loadClasses(1);
        attach(new OrderListPresenter(), OrderListContract.View.class).loadOrders(1);
        attach(new VipPresenter(), VipContract.View.class).loadVip();
        attach(new UserIntegralPresenter(), UserIntegralContract.View.class).loadUserIntegral("199.00", "0", 1);
        attach(new IntegralPresenter(), IntegralContract.View.class).loadIntegrals(1, 0);
        attach(new ShopNoticePresenter(), ShopNoticeContract.View.class).loadShopNotice(1, 0);
        expect("UserPrefContract showFailure [请先登录]",
                "StudyRecordContract showFailure [请先登录]",
                "CleanStudyContract showFailure [请先登录]",
                "ClearRecordContract showFailure [请先登录]",
                "CompanyOpenContract showError [请先登录]",
                "CompleteClassContract showError [请先登录]",
                "OrderListContract showError [请先登录]",
                "VipContract showFailure [请先登录]",
                "UserIntegralContract showFailure [请先登录]",
                "IntegralContract showError [请先登录]",
                "ShopNoticeContract showError [请先登录]");
    }

    /** Moves the app's addresses from one host to another, as MyApplication does at start. */
    private static void move(String from, String to) throws IllegalAccessException {
        // getFields covers only public fields, and get(null) reads them as static fields; values
        // that are not Strings, or that do not start with from, are left untouched.
        for (Field field : ApiUrls.class.getFields()) {
            Object url = field.get(null);
            if (url instanceof String && ((String) url).startsWith(from)) {
                field.set(null, to + ((String) url).substring(from.length()));
            }
        }
    }

    /** A success that carries no data, and then no server at all, reach the failure too. */
    @Test
    public void successRepliesWithoutDataAndLostServersReachTheFailure() throws Exception {
        signIn("jwt-user-1", "13800000001");
        MockWebServer web = new MockWebServer();
        // One queued reply for each of the 36 calls below; every reply is a code-1 success with no
        // data member.
        for (int i = 0; i < 36; i++) {
            web.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"success\"}"));
        }
        // Scheme, name and port of the new server, used as the replacement prefix in move.
        String host = "http://" + web.getHostName() + ":" + web.getPort();
        // From here on every ApiUrls address that began with the test server's host points at web,
        // until finally moves it back.
        move(server.getHost(), host);
        try {
            attach(new PackageListPresenter(), ClassListContract.View.class).loadPackages(1, 10, "up");
            attach(new AddOrderPresenter(), AddOrderContract.View.class).addOrder(null, 5, 0, "course");
            attach(new CodeRequestPresenter(), CodeRequestContract.View.class).sendCode("13800000001");
            attach(new DiscountCodePresenter(), DiscountCodeContract.View.class).loadDiscountCode("course", 0, 5, "VIP10", "99.00");
            attach(new CompanyOpenPresenter(), CompanyOpenContract.View.class).loadClasses();
            attach(new CommentListPresenter(), CommentsContract.View.class).loadComments(1, 1);
            attach(new LiveDetailPresenter(), LiveDetailContract.View.class).loadLiveDetail(1);
            attach(new NoticeDetailPresenter(), NoticeDetailContract.View.class).loadNoticeDetail(1);
            attach(new CompanyClassDetailPresenter(), CompanyClassDetailContract.View.class).loadDetail(1, 1);
            attach(new MessageDetailPresenter(), MessageDetailContract.View.class).loadMessageDetail(1);
            attach(new MessageListPresenter(), MessageListContract.View.class).loadMessages(0, "desc", "", null, 1);
            attach(new BindMobilePresenter(), BindMobileContract.View.class).bindMobile("13800000001", "1234", 1);
            attach(new BindMobilePresenter(), BindMobileContract.View.class).bindMobile("13800000001", "1234", 0);
            attach(new AccessTokenPresenter(), AccessTokenContract.View.class).loadAccessToken(1);
            attach(new IntegralPresenter(), IntegralContract.View.class).loadIntegrals(1, 0);
            attach(new OrderListPresenter(), OrderListContract.View.class).loadOrders(1);
            attach(new ClassSearchPresenter(), RecommendClassContract.View.class).loadRecommendClasses(0, 1);
            attach(new LiveListPresenter(), ClassListContract.View.class).loadLives(1, 1);
            attach(new AlipayPresenter(), AlipayContract.View.class).loadAlipayWap("SN-1");
            attach(new WechatPayPresenter(), WechatPayContract.View.class).loadWechatPayOrder("SN-1");
            attach(new ArticleCategoryPresenter(), ArticleCategoryContract.View.class).loadArticleCategories();
            attach(new SignInPresenter(), SignInContract.View.class).signIn();
            attach(new UserIntegralPresenter(), UserIntegralContract.View.class).loadUserIntegral("199.00", "0", 1);
            attach(new StudyRecordPresenter(), StudyRecordContract.View.class).loadStudyRecords();
            attach(new ClassDetailPresenter(), ClassDetailContract.View.class).loadClassDetail(1);
            attach(new CateListPresenter(), ClassCateListContract.View.class).loadCates();
            attach(new ShopNoticePresenter(), ShopNoticeContract.View.class).loadShopNotice(1, 0);
            attach(new UserPrefPresenter(), UserPrefContract.View.class).loadUserPref();
            attach(new AboutPresenter(), AboutContract.View.class).loadAbout();
            attach(new ClassSearchPresenter(), ClassSearchContract.View.class).searchClasses(null, null, "", 1, 10);
            attach(new CompleteClassPresenter(), CompleteClassContract.View.class).loadClasses(1);
            attach(new TimesWatchedPresenter(), TimesWatchedContract.View.class).loadTimesWatched(1, 1, "video");
            attach(new PayOrderPresenter(), PayOrderInfoContract.View.class).loadPayOrder(5, "course");
            attach(new OrderDetailPresenter(), OrderContract.View.class).loadOrder(1);
            attach(new VipPresenter(), VipContract.View.class).loadVip();
            attach(new PackageDetailPresenter(), PackageDetailContract.View.class).loadPackageDetail(1);
            // Thirty-six lines for 36 calls, all with the same message; BindMobileContract and
            // ClassListContract each appear twice because two calls report through them.
            expect("ClassListContract showError [数据解析出错]",
                    "AddOrderContract showFailure [数据解析出错]",
                    "CodeRequestContract showFailure [数据解析出错]",
                    "DiscountCodeContract showFailure [数据解析出错]",
                    "CompanyOpenContract showError [数据解析出错]",
                    "CommentsContract showFailure [数据解析出错]",
                    "LiveDetailContract showFailure [数据解析出错]",
                    "NoticeDetailContract showError [数据解析出错]",
                    "CompanyClassDetailContract showError [数据解析出错]",
                    "MessageDetailContract showError [数据解析出错]",
                    "MessageListContract showError [数据解析出错]",
                    "BindMobileContract showFailure [数据解析出错]",
                    "BindMobileContract showFailure [数据解析出错]",
                    "AccessTokenContract showFailure [数据解析出错]",
                    "IntegralContract showError [数据解析出错]",
                    "OrderListContract showError [数据解析出错]",
                    "RecommendClassContract showError [数据解析出错]",
                    "ClassListContract showError [数据解析出错]",
                    "AlipayContract showFailure [数据解析出错]",
                    "WechatPayContract showFailure [数据解析出错]",
                    "ArticleCategoryContract showError [数据解析出错]",
                    "SignInContract showFailure [数据解析出错]",
                    "UserIntegralContract showFailure [数据解析出错]",
                    "StudyRecordContract showFailure [数据解析出错]",
                    "ClassDetailContract showFailure [数据解析出错]",
                    "ClassCateListContract showError [数据解析出错]",
                    "ShopNoticeContract showError [数据解析出错]",
                    "UserPrefContract showFailure [数据解析出错]",
                    "AboutContract showError [数据解析出错]",
                    "ClassSearchContract showError [数据解析出错]",
                    "CompleteClassContract showError [数据解析出错]",
                    "TimesWatchedContract showFailure [数据解析出错]",
                    "PayOrderInfoContract showFailure [数据解析出错]",
                    "OrderContract showError [数据解析出错]",
                    "VipContract showFailure [数据解析出错]",
                    "PackageDetailContract showFailure [数据解析出错]");

            // Cleared so that only the call from the lost-server phase is compared.
            calls.clear();
            // The addresses still point at this server, so after shutdown the next request cannot
            // connect and takes the network-failure path.
            web.shutdown();
            attach(new PackageListPresenter(), ClassListContract.View.class).loadPackages(1, 10, "up");
            expect("ClassListContract showError [网络连接超时，请稍后重试]");
        } finally {
            // Restoring in finally keeps the addresses right for later tests even when an
            // assertion above failed; the shutdown here covers the case where the one above was
            // never reached.
            move(host, server.getHost());
            web.shutdown();
        }
    }

    /** Offline a model sends nothing and only completes; what completion means is the presenter's. */
    @Test
    public void offlineModelsOnlyComplete() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        attach(new AboutPresenter(), AboutContract.View.class).loadAbout();
        attach(new CateListPresenter(), ClassCateListContract.View.class).loadCates();
        attach(new ArticleCategoryPresenter(), ArticleCategoryContract.View.class).loadArticleCategories();
        attach(new ClassSearchPresenter(), ClassSearchContract.View.class).searchClasses(null, null, "", 1, 10);
        attach(new ClassSearchPresenter(), RecommendClassContract.View.class).loadRecommendClasses(0, 1);
        attach(new MessageListPresenter(), MessageListContract.View.class).loadMessages(0, "desc", "", null, 1);
        attach(new PackageListPresenter(), ClassListContract.View.class).loadPackages(1, 10, "up");
        // AboutContract marks completion with hideLoading while the list contracts use
        // onRequestComplete; no failure call is expected from any of them.
        expect("AboutContract hideLoading",
                "ClassCateListContract onRequestComplete",
                "ArticleCategoryContract onRequestComplete",
                "ClassSearchContract onRequestComplete",
                "RecommendClassContract onRequestComplete",
                "MessageListContract onRequestComplete",
                "ClassListContract onRequestComplete");
    }

    /** Recommended classes (no screen calls them): state is the category, page_num the page count. */
    @Test
    public void recommendedClassesAreFilteredByCategoryAndPaged() throws Exception {
        // Category 0, page 2: the result holds cids 11 and 12, and the second argument of
        // showClasses is 2.
        attach(new ClassSearchPresenter(), RecommendClassContract.View.class).loadRecommendClasses(0, 2);
        waitFor(() -> args.containsKey("RecommendClassContract showClasses"));
        assertEquals(Arrays.asList(11, 12), cids());
        assertEquals(2, args.get("RecommendClassContract showClasses")[1]);

        // Cleared so that the next wait sees the second reply, not the key left by the first.
        args.clear();
        attach(new ClassSearchPresenter(), RecommendClassContract.View.class).loadRecommendClasses(11, 1);
        waitFor(() -> args.containsKey("RecommendClassContract showClasses"));
        assertEquals(Arrays.asList(1, 2, 5, 11), cids());
        assertEquals(1, args.get("RecommendClassContract showClasses")[1]);
    }

    /** Alipay (no screen test pays with it): a new order gets the server's pay address. */
    @Test
    public void anUnpaidOrderGetsItsAlipayAddress() throws Exception {
        signIn("jwt-user-1", "13800000001");
        // A new course order is created first; showSuccess's first argument is its order number.
        attach(new AddOrderPresenter(), AddOrderContract.View.class).addOrder(null, 5, 0, "course");
        waitFor(() -> args.containsKey("AddOrderContract showSuccess"));
        String sn = (String) args.get("AddOrderContract showSuccess")[0];

        calls.clear();
        attach(new AlipayPresenter(), AlipayContract.View.class).loadAlipayWap(sn);
        // The expected address is built from the test server's host and the order number, so the
        // test checks both the pay path and the order_sn parameter.
        expect("AlipayContract showAlipayUrl [" + server.getHost() + "/pay/alipay?order_sn=" + sn + "]");
    }

    @SuppressWarnings("unchecked")
    private List<Integer> cids() {
        List<Integer> cids = new ArrayList<>();
        // The unchecked cast relies on showClasses receiving a list of ClassBean as its first
        // argument.
        for (ClassBean bean : (List<ClassBean>) args.get("RecommendClassContract showClasses")[0]) cids.add(bean.getCid());
        return cids;
    }
}
