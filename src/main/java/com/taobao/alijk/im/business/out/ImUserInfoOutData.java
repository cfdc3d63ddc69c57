package com.taobao.alijk.im.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 按昵称批量查询的用户资料：model 中每项为一个用户的昵称、名称和头像。
 */
public class ImUserInfoOutData implements IMTOPDataObject {
    private List<ImUserInfo> model;

    public List<ImUserInfo> getModel() {
        return model;
    }

    public void setModel(List<ImUserInfo> model) {
        this.model = model;
    }

    public static class ImUserInfo implements IMTOPDataObject {
        private String nickName;
        private String userName;
        private String headUrl;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }
    }
}
