// Stand-in for Baidu's update SDK (kirin), which no registry serves: the callback the activities
// implement. Nothing calls it.
package com.baidu.kirin;

import org.json.JSONObject;

public interface PostChoiceListener {

	void PostUpdateChoiceResponse(JSONObject response);
}
