/*
 * User-side reply to "device.config": it builds a PhoneConfig on each command and hands it to
 * ConfigCollection, which checks the commander and sends the config back.
 */
package com.alibaba.mobileim.assisttool.handlers.user;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.assisttool.model.PhoneConfig;

public class UPhoneConfigCollection extends ConfigCollection<PhoneConfig> {

    private YWIMKit imKit;

    public UPhoneConfigCollection(YWIMKit imKit){
        this.imKit = imKit;
    }

    @Override
    public String getOperationCode() {
        return "device.config";
    }

    @Override
    public PhoneConfig collectInfo() {
        // A fresh instance is made on every call, and its contents come from PhoneConfig itself.
        PhoneConfig phoneConfig = new PhoneConfig();
        return phoneConfig;
    }

    @Override
    public void executeCommand(String commander) {
        PhoneConfig phoneConfig = collectInfo();
        super.executeCommand(imKit, commander, phoneConfig);
    }


}
