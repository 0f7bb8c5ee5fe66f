// Stand-in for the CC (bokecc) live SDK's listener: the questionnaire callbacks SocketQuestionnaireHandler makes.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;

public interface DWLiveListener {

    void onQuestionnairePublish(QuestionnaireInfo info);

    void onQuestionnaireStop(String questionnaireId);

    void onExeternalQuestionnairePublish(String title, String externalUrl);

    void onQuestionnaireStatis(QuestionnaireStatisInfo info);
}
