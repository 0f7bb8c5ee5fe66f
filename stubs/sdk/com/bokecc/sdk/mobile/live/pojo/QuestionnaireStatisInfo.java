// Stand-in for the CC (bokecc) live SDK's questionnaire statistics (its fields are never read here).
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

public class QuestionnaireStatisInfo {

    public QuestionnaireStatisInfo(JSONObject json) {
    }
}
