// Replacement server, area E (VIP): membership state and end date of the user.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class VipApi {

    static void register(XtServer s) {
        // status 0: never a member, 1: member, 2: membership ended
        s.route("member/index/index?action=member.ismember", r -> r.user() == null ? no("用户不存在")
                : yes(map("status", r.user().vipUntil == 0 ? 0 : r.user().vipUntil > System.currentTimeMillis() ? 1 : 2)));
        s.route("member/index/index?action=member.membertime", r -> r.user() == null ? no("用户不存在")
                : yes(map("info", r.user().vipUntil == 0 ? List.of()
                        : List.of("会员到期日：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(r.user().vipUntil))))));
    }
}
