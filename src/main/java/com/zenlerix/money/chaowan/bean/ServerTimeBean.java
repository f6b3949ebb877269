/*
 * Wraps one servertime string so it can appear as an option in the app's own wheel picker, which
 * labels it with getPickerViewText.
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 获得服务器当前时间
 */

public class ServerTimeBean implements IPickerViewData {
    private String servertime;

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    @Override
    public String getPickerViewText() {
        return servertime;
    }
}
