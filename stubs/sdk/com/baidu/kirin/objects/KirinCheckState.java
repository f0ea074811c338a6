// Stand-in for Baidu's update SDK (kirin), which no registry serves: the state type that
// CheckUpdateListener names.
package com.baidu.kirin.objects;

public class KirinCheckState {
}
