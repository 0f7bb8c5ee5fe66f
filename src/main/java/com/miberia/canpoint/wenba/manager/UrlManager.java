/*
 * Builds the address strings the app uses to reach its backend services; nothing here sends a
 * request, each method only returns a string. Two mutable bases, HOST and HOST2, are joined to
 * relative path constants in one of two ways. Some are joined once, when the class is first
 * loaded, for the precomposed constants. Others are joined at call time inside the static
 * builders, which add query parameters or slash-separated path segments taken from SubjectModel,
 * UserModel or plain arguments. A few endpoints hold a complete fixed address and use neither
 * base.
 */
package com.miberia.canpoint.wenba.manager;

import android.text.TextUtils;

import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.util.D;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlManager {

    /**
     * Not final, so it can be reassigned at run time. Builders that read HOST inside their body
     * pick up the new value on the next call. Constants such as REPORT or CLIENTID were
     * concatenated during class initialization and keep the old base.
     */
    public static String HOST = "http://eqa.example";

    /**
     * Same rule as HOST: AFT_*, GUIDE, SEND_* and the other HOST2-prefixed constants freeze
     * whatever value HOST2 had when the class loaded.
     */
    public static String HOST2 = "http://api.example";

    /** 设置了 xuetang.server 时，地址的主机换成该服务器 */
    public static String server(String url) {
        String server = System.getProperty("xuetang.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+/?", server);
    }
    public static final String GET_INVITATION = "http://zone.example/api/index/getInvitation";

    public static final String APK = "http://app.example/down/index/download";

    /**
     * These paths carry no host. Each builder chooses the base itself, and one group is not always
     * paired with one base: VIDEO_VOTE and VIDEO_ADD_COUNT go with HOST, while VIDEO_DETAIL and
     * VIDEO_SEARCH go with HOST2.
     */
    public static final String VIDEO_VOTE = "/Index/AppShop/tolike";
    public static final String VIDEO_SEARCH = "/Index/AppShop/seach";
    public static final String VIDEO_DETAIL_CATEGORY = "/Index/AppShop/get_cate_type";
    public static final String VIDEO_SYNC_CATEGORY = "/Index/AppShop/get_unit";
    public static final String MY_VIDEO_LIST = "/Index/AppShop/my_video/";
    public static final String VIDEO_BUY = "/Index/AppShop/goumai";
    public static final String VIDEO_ADD_COUNT = "/Index/AppShop/add_play";
    public static final String VIDEO_DETAIL = "/Index/AppShop/detail";
    public static final String VIDEO_RELATIVE_LIST = "/Index/AppShop/about";

    public static final String REGIST = "/Index/App/appregist";
    public static final String LOGIN = "/Index/App/applogin";
    public static final String USERINFO = "/appjson/info/";
    public static final String QUESTION_LIST = "/appjson/questlist/";
    public static final String QUESTION_ANSWER_LIST = "/appjson/answerlist/";
    public static final String QUESTION_POST = "/appjson/question/";
    public static final String QUESTION_ANSWER = "/appjson/answer/";
    public static final String MY_QUESTION_ANSWER = "/appjson/myanswer/";
    /**
     * Sent as pagesize by the paged builders. getCollectionUrl sends only page, so its page length
     * is left to the server.
     */
    public static final int PAGESIE = 16;

    public static final String AFT_UP_IMG = HOST2 + "/praxis/index/uploadimg";

    public static final String AFT_LIST = HOST2 + "/praxis/index/praxislist";

    public static final String AFT_ACCEPT = HOST2 + "/praxis/index/praxis";

    public static final String FOLLOWS = "/appjson/get_follows_by_guid/";

    public static final String QUESTION_SEARCH = "/appjson/search/";

    public static final String ANSWER_VOTE = "/appjson/vote/";

    public static final String COLLECTION_TAG = "/appjson/get_tags_by_guid/";

    public static final String COLLECTION_LIST = "/appjson/get_taglist_by_tag/";

    public static final String SOCIETY_VOTE = "http://zone.example/api/index/vote";

    public static final String ADD_TAG = "/appjson/update_tag_by_guid/?guid=";

    public static final String MESSAGE = "/appjson/get_my_message/";

    public static final String GUIDE = HOST2 + "/index/index/getImg";

    public static final String QUEST_CLASS_SUBJECT = HOST + "/?/appjson/category/";

    public static final String CLIENTID = HOST + "/?/appjson/set_clientid/";

    public static final String SEND_PHONE = HOST2 + "/index/app/sendPhone";

    public static final String SEND_MAIL = HOST2 + "/index/app/sendMail";

    public static final String REPORT = HOST + "/appjson/save_report/";

    public static final String SEND_VERSION = HOST + "/appjson/get_update_version/";

    public static final String NEW_PWD = HOST2 + "/index/app/backPass";

    public static final String PACK_VIDEO = HOST2 + "/index/app/getPackList";

    public static final String UPDATE_SCHOOL = HOST2 + "/index/app/upd_school";

    public static final String UPDATE_GRADE = HOST2 + "/index/app/upd_nianji";

    public static final String RECOFD = HOST2 + "/index/app/recordLog/";

    public static final String CHARGE = "/Index/AppShop/chongzhi";

    public static final String CAINA = "/appjson/set_answer_agree/";

    public static final String VIDEO_PACK_DETAIL = "/Index/App/getNoteBypack";

    public static final String VIDEO_PACK_LIST = "/Index/App/getVideoBypack";

    public static final String VIDEO_LIST = "/Index/AppShop/Video_list";

    public static final String SOCIETY_INFO_LIST = "http://zone.example/api/index/societyinfo";

    public static final String SOCIETY_LIST = "http://zone.example/api/index/society";

    public static final String SOCIETY_MESSAGE = "http://zone.example/api/index/societyNotice/";

    public static final String SOCIETY_SEARCH = "http://zone.example/api/index/society_search";

    public static final String SOCIETY = "http://zone.example";

    public static final String SOCIETY_JOIN = "http://zone.example/api/index/applyjoin";

    public static final String SOCIETY_INVITATION_INFO = "http://zone.example/api/index/invitationinfo";

    public static final String SOCIETY_INVITATION_REPLY = "http://zone.example/api/index/invitationreplay";

    public static final String SOCIETY_INVITATION_PUBLISH = "http://zone.example/api/index/postmessage";

    public static final String SOCIETY_PRISE = "http://zone.example/api/index/prise";

    public static final String SOCIETY_PUBVOTE = "http://zone.example/api/index/zoneVote";

    /**
     * Reuses the question-list endpoint, filtering it with a single question_id instead of paging.
     */
    public static String getQuestionById(int id) {
        return HOST + QUESTION_LIST + "?question_id=" + id;
    }

    /**
     * 问题列表URL
     *
     * @param subject
     * @param model
     * @param page
     */
    public static String getQuestionListUrl(SubjectModel subject, UserModel model, int isSolution, int page) {
        String url;
        String sub = "";
        String author = "";
        // is_solve and gradegory are sent only when a subject is given. A subject id of "0" adds
        // no subjgory filter. For example, id "5", parent_id "2", isSolution 1, page 3 and guid
        // "g" give "?page=3&pagesize=16&is_solve=1&gradegory=2&subjgory=5&guid=g". A null
        // subject.id throws here.
        if (subject != null) {
            sub = "&is_solve=" + isSolution + "&gradegory=" + subject.parent_id;
            if (!subject.id.equals("0")) {
                sub += "&subjgory=" + subject.id;
            }
        }
        if (model != null) {
            author = "&guid=" + model.getGuid();
        }
        url = HOST + QUESTION_LIST + "?page=" + page + "&pagesize=" + PAGESIE + sub + author;
        return url;
    }

    /**
     * 我的答案页
     *
     * @param model
     * @param page
     * @return
     */
    public static String getMyAnswerUrl(UserModel model, int page) {
        return getMyAnswerUrlGroup(model, page, -1);
    }

    /**
     * 我的答案页
     *
     * @param model
     * @param page
     * @return
     */
    public static String getMyAnswerUrlGroup(UserModel model, int page, int tab) {
        String url;
        String author = "";
        if (model != null) {
            author = "&guid=" + model.getGuid();
        }
        url = HOST + MY_QUESTION_ANSWER + "?page=" + page + "&pagesize=" + PAGESIE + author;
        // -1 means no tab filter; any other tab is sent one-based, so tab 0 becomes istag=1.
        if (tab != -1) {
            url += "&istag=" + (tab + 1);
        }
        return url;
    }

    /**
     * 回答列表页url
     *
     * @param qid
     * @param page
     * @return
     */
    public static String getAnswerUrl(int qid, int page) {
        String url;
        url = HOST + QUESTION_ANSWER_LIST + "?question=" + qid + "&page=" + page + "&pagesize=" + PAGESIE;
        return url;
    }

    /**
     * 提问URL
     */
    public static String getPostQuestionUrl() {
        return HOST + QUESTION_POST;
    }

    /**
     * 回答URL
     */
    public static String getPostAnswerUrl() {
        return HOST + QUESTION_ANSWER;
    }

    /**
     * 答案投票URL
     */
    public static String getVoteAnswerUrl() {
        return HOST + ANSWER_VOTE;
    }

    public static String getVoteVideoUrl() {
        return HOST + VIDEO_VOTE;
    }

    public static String getAddPlayCountUrl(String vid) {
        return HOST + VIDEO_ADD_COUNT + "?ke_id=" + vid;
    }

    /**
     * guid is appended without URL encoding, so it must already be safe in a query string.
     */
    public static String getCainaUrl(String guid, int qid, int answerId) {
        return HOST + CAINA + "?guid=" + guid + "&answer_id=" + answerId + "&question_id=" + qid;
    }

    public static String getVideoClass(SubjectModel subject, int type, String title, String ce) throws UnsupportedEncodingException {
        // A title made only of spaces trims to "" and encodes to "", which the inner check keeps
        // as an empty segment.
        if (!TextUtils.isEmpty(title)) {
            title = title.trim();
            title = URLEncoder.encode(title, "UTF-8");
            if (TextUtils.isEmpty(title)) {
                title = "";
            } else {
                // the title is a path segment, so spaces must be %20 rather than '+'
                title = title.replace("+", "%20");
            }
        }
        // ce is glued onto the title segment, for example "unit%201/ce2", rather than sent as its
        // own parameter.
        if (!TextUtils.isEmpty(ce)) {
            title = title + "/ce" + ce;
        }

        // With no subject, the request falls back to subject_id 6 and nianji_id 3. For example,
        // type 4, title "unit 1" and ce "2" yield
        // ".../subject_id/6/nianji_id/3/cate_type_id/4/unit_title/unit%201/ce2".
        if (subject == null) {
            subject = new SubjectModel();
            subject.id = "6";
            subject.parent_id = "3";
        }
        D.p("subject==>" + subject.toString());
        return HOST2 + "/Index/AppShop/get_ke_by_unit/subject_id/" + subject.id + "/nianji_id/" + subject.parent_id + "/cate_type_id/" + type
                + "/unit_title/" + title;
    }

    /**
     * Every argument goes into the path unencoded, and ce is concatenated straight after "/ce".
     */
    public static String getVideoUnitUrl(String subject, String nianji, int type, String ce) {
        return HOST2 + "/Index/AppShop/get_unit_by_type/subject_id/" + subject + "/nianji_id/" + nianji + "/cate_type_id/" + type
                + "/ce" + ce;
    }

    public static String getVideoSyncCategoryUrl(SubjectModel subject, UserModel user, int type) {
        String url;
        String sub = "";
        String author = "";
        // sub carries the "?" that opens the query, so it must stay first among the appended parts
        // and the guid and type parameters follow it.
        if (subject != null) {
            sub = "?grade=" + subject.parent_id + "&xk=" + subject.id;
        }
        if (user != null) {
            author = "&guid=" + user.getGuid();
        }
        url = HOST + VIDEO_SYNC_CATEGORY + sub + author + "&type=" + type;
        return url;
    }

    public static String getMyVideo(int page, int sub, UserModel user) {
        String url;
        String author = "";
        if (user != null) {
            author = "&guid=" + user.getGuid();
        }
        // The sub argument is sent under the name flag, not as a subject.
        url = HOST2 + MY_VIDEO_LIST + "?page=" + page + "&pagesize=" + PAGESIE + author + "&flag=" + sub;
        return url;
    }

    public static String getVideoDetailCategory(String grade, String xk) {
        return HOST2 + VIDEO_DETAIL_CATEGORY + "/subject_id/" + xk + "/nianji_id/" + grade;
    }

    public static String getVideoSearchUrl(int page, String key) {
        String sub = "";
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run. If it did, key would be sent empty. A null key makes encode throw instead.
            sub = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return HOST2 + VIDEO_SEARCH + "?page=" + page + "&pagesize=" + PAGESIE + "&key=" + sub;
    }

    public static String getQuestionSearchUrl(int page, String key) {
        String url;
        // Returns null for a null or empty key, so callers must check before issuing the request.
        if (key == null || key.isEmpty()) {
            url = null;
        } else {
            String sub = "";
            try {
                sub = URLEncoder.encode(key, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = HOST + QUESTION_SEARCH + "?page=" + page + "&pagesize=" + PAGESIE + "&q=" + sub;
        }
        return url;
    }

    public static String getVideoRelativeUrl(String vid) {
        return HOST2 + VIDEO_RELATIVE_LIST + "?ke_id=" + vid;
    }

    public static String getVideoPackUrl(String vid) {
        return HOST2 + VIDEO_PACK_LIST + "?packid=" + vid;
    }

    public static String getVideoPackDetailUrl(String vid) {
        return HOST2 + VIDEO_PACK_DETAIL + "?packid=" + vid;
    }

    public static String getVideoDetailUrl(String vid, UserModel model) {
        String author = "";
        // Unlike the other builders, this one omits guid when getGuid() is empty or null, instead
        // of sending "guid=" or "guid=null".
        if (model != null && !TextUtils.isEmpty(model.getGuid())) {
            author = "&guid=" + model.getGuid();
        }
        return HOST2 + VIDEO_DETAIL + "?ke_id=" + vid + author;
    }

    public static String getRegistUrl() {
        return HOST2 + REGIST;
    }

    public static String getLoginUrl() {
        return HOST2 + LOGIN;
    }

    /**
     * 获取用户资料页
     *
     * @return
     */
    public static String getUserInfoUrl() {
        return HOST + USERINFO;
    }

    /**
     * 获取关注列表页
     *
     * @return
     */
    public static String getFollowsUrl(String guid, String sub) {
        return HOST + FOLLOWS + "?guid=" + guid + "&type=" + sub;
    }

    /**
     * 充值url
     *
     * @return
     */
    public static String getChargeUrl() {
        return HOST2 + CHARGE;
    }

    public static String getGradeUrl() {
        return HOST2 + "/Index/AppShop/get_qp_classification";
    }

    public static String getVideoBuyUrl() {
        return HOST2 + VIDEO_BUY;
    }

    public static String getMessageUrl(UserModel model) {
        // A null model yields a null address rather than one without a guid.
        return model != null ? HOST + MESSAGE + "?guid=" + model.getGuid() : null;
    }

    public static String getTagUrl(UserModel model) {
        return model != null ? HOST + COLLECTION_TAG + "?guid=" + model.getGuid() : null;
    }

    public static String getCollectionUrl(UserModel model, String tag, int page) {
        // The tag is encoded before the null check on model, so a null tag fails here even when a
        // null result would follow.
        try {
            tag = URLEncoder.encode(tag, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return model != null ? HOST + COLLECTION_LIST + "?guid=" + model.getGuid() + "&tag=" + tag + "&page=" + page : null;
    }

    public static String addTagUrl(String guid, int answerId, String tag) {
        try {
            tag = URLEncoder.encode(tag, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // ADD_TAG already ends with "?guid=", so the raw guid is appended directly and the rest
        // starts with "&". With guid "g", answerId 7 and tag "a b", the result is
        // ".../update_tag_by_guid/?guid=g&answer_id=7&tags=a+b".
        return HOST + ADD_TAG + guid + "&answer_id=" + answerId + "&tags=" + tag;
    }

    /**
     * Takes no arguments, so the item to remove has to travel in the request body.
     */
    public static String deleteCollectionAnswerUrl() {
        return HOST + "/appjson/remove_favorite_item/";
    }

    public static String getSendSmsUrl() {
        return HOST2 + "/index/app/phone_message";
    }

    public static String getVerifyPhoneUrl() {
        return HOST2 + "/Index/App/verifyHphone";
    }

    /**
     * pid is the parent id being expanded and type is the level asked for. The id is a String here
     * but an int in getOrganizationSchoolUrl.
     */
    public static String getOrganizationUrl(String id, int level) {
        return HOST2 + "/Index/AppShop/get_qp_pcc/?" + "pid=" + id + "&type=" + level;
    }

    /**
     * Same pid/type pair as getOrganizationUrl, sent to a different endpoint on HOST2.
     */
    public static String getOrganizationSchoolUrl(int id, int level) {
        return HOST2 + "/index/app/getschool?" + "pid=" + id + "&type=" + level;
    }
}
