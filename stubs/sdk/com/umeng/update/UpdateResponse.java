// Stand-in for Umeng's update description (never filled: there is never an update).
package com.umeng.update;

public class UpdateResponse {
}
