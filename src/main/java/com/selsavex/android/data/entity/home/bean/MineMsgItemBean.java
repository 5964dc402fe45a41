/*
 * Holds three int values, msgNo, msgNoNew and title, which the only constructor sets together and
 * setters can change later. No JSON or Parcel mapping is declared here, so instances are built in
 * code.
 */
package com.selsavex.android.data.entity.home.bean;

public class MineMsgItemBean {

    int msgNo;

    int msgNoNew;

    int title;

    public MineMsgItemBean(int msgNo, int msgNoNew,int title) {
        this.msgNo = msgNo;
        this.msgNoNew = msgNoNew;
        this.title = title;
    }

    public int getMsgNo() {
        return msgNo;
    }

    public void setMsgNo(int msgNo) {
        this.msgNo = msgNo;
    }

    public int getMsgNoNew() {
        return msgNoNew;
    }

    public void setMsgNoNew(int msgNoNew) {
        this.msgNoNew = msgNoNew;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Each int is printed inside single quotes, so msgNo 3 appears as msgNo='3'.
        return "MineMsgItemBean{" +
                "msgNo='" + msgNo + '\'' +
                ", msgNoNew='" + msgNoNew + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
