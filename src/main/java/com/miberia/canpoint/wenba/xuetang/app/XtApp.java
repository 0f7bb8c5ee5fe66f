/*
 * Application entry point that publishes itself through a static getter and starts the app's
 * third-party helpers in onCreate. It also holds the session: sameid and guid are cached in fields
 * and backed by the USER shared-preference store through ShareHelper, and getGuid yields a value
 * only while getSameid is non-empty, so sameid gates the login id. The other beans live only in
 * memory and are lost with the process.
 */
package com.miberia.canpoint.wenba.xuetang.app;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.baidu.poi.PoiUtils;
import com.miberia.canpoint.wenba.umeng.UmengShareUtils;
import com.miberia.canpoint.wenba.unicorn.UnicornUtils;
import com.miberia.canpoint.wenba.wxapi.WxUtils;
import com.miberia.canpoint.wenba.xuetang.bean.assets.AddressBean;
import com.miberia.canpoint.wenba.xuetang.bean.assets.CourseBean;
import com.miberia.canpoint.wenba.xuetang.bean.assets.CourseComboBean;
import com.miberia.canpoint.wenba.xuetang.bean.assets.CourseFreeBean;
import com.miberia.canpoint.wenba.xuetang.bean.assets.SopcastGradeBean;
import com.miberia.canpoint.wenba.xuetang.bean.user.User;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.zxing.ZxingUtils;
import com.umeng.socialize.PlatformConfig;

public class XtApp extends MultiDexApplication {

    /**
     * Registers share-platform credentials with the Umeng PlatformConfig at construction, before
     * onCreate runs.
     */
    public XtApp() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    private boolean is_String(String str) {
        return !(str == null || str.equals(""));
    }

    private static XtApp xtApp;

    private int coupon_sta;//首页红包状态，不储存

    /**
     * Returns null until onCreate has run.
     */
    public static XtApp getXtApp() {
        return xtApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the helpers initialised below can reach the app through getXtApp.
        xtApp = this;
        MultiDex.install(this);
        // Runs the other Application class's startup by attaching this app's base context to an
        // anonymous instance, then calling its onCreate directly.
        new MChatApplication() {{ attachBaseContext(XtApp.this.getBaseContext()); }}.onCreate();// 旧版(问吧)的初始化
        UmengShareUtils.newInstance().init(this);
        ZxingUtils.newInstance().init(this);
        UnicornUtils.newInstance().init(this);


        PoiUtils.newInstance().init(this);


        WxUtils.newInstance().init(this);
    }


    public int getCoupon_sta() {
        return coupon_sta;
    }

    public void setCoupon_sta(int coupon_sta) {
        this.coupon_sta = coupon_sta;
    }

    //清除所有帐号数据
    public void clearUserData() {
        // Clears the stored USER preferences, then resets the fields; setGuid("") writes an empty
        // guid back to the store when the field held a different value.
        ShareHelper.newInstance().build(this, ShareMode.USER).clear();
        getXtApp().setGuid("");
        getXtApp().setSameid("");
        getXtApp().setUserBean(null);
    }


    private User.UserBean userBean;


    /**
     * Creates an empty bean lazily only while getGuid is non-empty; when logged out it returns the
     * field as is, which may be null.
     */
    public User.UserBean getUserBean() {
        if (is_String(getGuid())) {
            if (userBean == null) {
                userBean = new User.UserBean();
            }
        }
        return userBean;
    }

    public void setUserBean(User.UserBean userBean) {
        this.userBean = userBean;
    }

    private String sameid;

    /**
     * An empty field falls back to the stored value on every call; that read is not cached into
     * the field.
     */
    public String getSameid() {
        if (is_String(sameid)) {
            return sameid;
        }
        return ShareHelper.newInstance().init(this, ShareMode.USER).getString(ShareMode.USER_SAMEID, "");
    }

    /**
     * Writes to the store only when the value changes; while the field is still null, a null or
     * empty value is kept in memory only.
     */
    public void setSameid(String sameid) {
        if (this.sameid != null) {
            if (!this.sameid.equals(sameid)) {
                this.sameid = sameid;
                ShareHelper.newInstance().build(this, ShareMode.USER).put(ShareMode.USER_SAMEID, sameid).builder();
            }
        } else {
            if (is_String(sameid)) {
                this.sameid = sameid;
                ShareHelper.newInstance().build(this, ShareMode.USER).put(ShareMode.USER_SAMEID, sameid).builder();
            } else {
                this.sameid = sameid;
            }
        }
    }


    private String guid;

    /**
     * Trace: with no sameid, the guid is reset to empty and "" is returned. With a sameid, a
     * cached guid wins; else a guid on userBean is adopted and saved; else the stored guid is read
     * into the field, possibly empty.
     */
    public String getGuid() {
        if (is_String(getSameid())) {
            if (is_String(guid)) {//有过登录
                return guid;
            } else {
                if (userBean != null && is_String(userBean.getGuid())) {//注册登录
                    setGuid(userBean.getGuid());
                    return userBean.getGuid();
                } else {//未注册，有未登录
                    guid = ShareHelper.newInstance().init(this, ShareMode.USER).getString(ShareMode.USER_GUID, "");
                }
            }
        } else {
            setGuid("");
        }
        return guid;
    }

    /**
     * Persists on the first set, even when empty, and afterwards only when the value differs from
     * the field.
     */
    public void setGuid(String newGuid) {
        if (guid != null) {
            if (!guid.equals(newGuid)) {//不同，需要更新
                this.guid = newGuid;
                ShareHelper.newInstance().build(this, ShareMode.USER).put(ShareMode.USER_GUID, newGuid).builder();
            }
        } else {
            this.guid = newGuid;
            ShareHelper.newInstance().build(this, ShareMode.USER).put(ShareMode.USER_GUID, newGuid).builder();
        }
    }

    private AddressBean addressBean;

    public AddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(AddressBean addressBean) {
        this.addressBean = addressBean;
    }

    private CourseBean courseBean;

    public CourseBean getCourseBean() {
        return courseBean;
    }

    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }


    private CourseFreeBean courseFreeBean;

    public CourseFreeBean getCourseFreeBean() {
        return courseFreeBean;
    }

    public void setCourseFreeBean(CourseFreeBean courseFreeBean) {
        this.courseFreeBean = courseFreeBean;
    }

    private CourseComboBean courseComboBean;

    public CourseComboBean getCourseComboBean() {
        return courseComboBean;
    }

    public void setCourseComboBean(CourseComboBean courseComboBean) {
        this.courseComboBean = courseComboBean;
    }


    private SopcastGradeBean sopcastGradeBean;

    public SopcastGradeBean getSopcastGradeBean() {
        return sopcastGradeBean;
    }

    public void setSopcastGradeBean(SopcastGradeBean sopcastGradeBean) {
        this.sopcastGradeBean = sopcastGradeBean;
    }
}
