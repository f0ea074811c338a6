// Stand-in for Baidu's update SDK (kirin), which no registry serves: the callback the activities
// implement. Nothing calls it.
package com.baidu.kirin;

import java.util.HashMap;

import com.baidu.kirin.objects.KirinCheckState;

public interface CheckUpdateListener {

	void checkUpdateResponse(KirinCheckState response, HashMap info);
}
