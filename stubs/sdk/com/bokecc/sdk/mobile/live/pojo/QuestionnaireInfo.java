// Stand-in for the CC (bokecc) live SDK's questionnaire (its fields are never read here).
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

public class QuestionnaireInfo {

    public QuestionnaireInfo(JSONObject json) {
    }
}
