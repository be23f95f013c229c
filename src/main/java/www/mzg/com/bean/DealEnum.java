/*
 * Values carried in DealMsg.toWhere; subscribers choose what to do by comparing against them.
 */
package www.mzg.com.bean;

/**
 * 页面通信
 */
public enum DealEnum {
    TO_HOME_LOGIN, // 首页登录通信
    TO_FIN_REGULAR_LOGIN,//理财定投登录通信
    TO_MINE_CNL_LOGIN,// 频道页登录
    TO_BIND_BANK_OK,
    TO_BIND_WX_OK,
    TO_BIND_WX_OK_NEW,
    TO_UPDATE_USER_INFO,
    TO_LOGIN_CALLBACK,
    TO_REFRESH_AIP_LIST;
}
