/*
 * Callback contract through which managers and upload tasks deliver a finished request's tag, raw
 * JSON, status, list and model.
 */
package com.miberia.canpoint.wenba.manager;

import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;

import java.util.List;

import org.json.JSONObject;

public interface BusinessResponse {

    public void OnMessageResponse(String tag, JSONObject t, Status status,
                                  List list, BaseModel object) throws Exception;


}
