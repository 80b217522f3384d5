/*
 * Carries no data; posting it on EventBus makes UpdateService stop itself.
 */
package com.galmevan.common.download.downloadBean;

//关闭更新apk的Service的事件
public class CloseServiceEvent {
    public CloseServiceEvent() {
    }
}
