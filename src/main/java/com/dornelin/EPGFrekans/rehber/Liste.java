package com.dornelin.EPGFrekans.rehber;

import com.dornelin.EPGFrekans.mdl.Gunluk;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.List;

/**
 * A TV guide's list of channels: each link that holds a logo is one channel, its text the name
 * and its address the channel's programme.
 */
public abstract class Liste extends Rehber<Gunluk> {

    @Override
    protected void parse(Document page, List<Gunluk> rows) {
        // Links without an img[src] are skipped. absUrl resolves against the page's address and
        // gives "" when it cannot.
        for (Element link : page.select("a[href]:has(img[src])")) {
            rows.add(new Gunluk(link.text(), link.selectFirst("img[src]").absUrl("src"), link.absUrl("href"),
                    ad_id, app_id, banner_unit_id, inter_unit_id, iron_id));
        }
    }
}
