// Replacement server, area B (app start): update check and APK download, splash ad, VIP pop-up, banners.
package com.miberia.canpoint.wenba.server;

import static com.miberia.canpoint.wenba.server.XtServer.*;

import com.miberia.canpoint.wenba.server.State.Banner;
import com.miberia.canpoint.wenba.server.State.Pop;
import com.miberia.canpoint.wenba.server.State.Version;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class AppApi {

    static void register(XtServer s) {
        s.route("my/index/checkversion", r -> {
            Version v = r.state.version;
            int sta = v.code <= r.num("vcode", 0) ? 0 : v.forced ? 2 : 1;
            return yes(map("sta", sta, "name", v.name, "content", v.content, "url", r.url("down/index/download")));
        });
        s.route("down/index/download", r -> new Bytes("application/vnd.android.package-archive",
                Files.readAllBytes(Path.of(r.state.version.apk))));
        s.route("live?action=live.getadimg", r -> {
            List<String> images = new ArrayList<>();
            for (String ad : r.state.ads) images.add(r.img(ad));
            return images.isEmpty() ? no("没有广告") : yes(images);
        });
        s.route("member?action=member.popinfo", r -> {
            Pop p = r.state.popinfo;
            return p == null ? no("没有弹窗") : yes(map("app_image", r.img(p.app_image), "app_image1", r.img(p.app_image1), "id", p.id, "rate", p.rate));
        });
        s.route("active?action=active.newactivelist", r -> {
            List<Object> rows = new ArrayList<>();
            for (Banner b : r.state.banners)
                if (b.group.equals(r.p("groupid"))) rows.add(map("banner", r.img(b.banner), "link_type", b.link_type, "encode", b.encode));
            return paged(yes(null), rows, r);
        });
    }
}
