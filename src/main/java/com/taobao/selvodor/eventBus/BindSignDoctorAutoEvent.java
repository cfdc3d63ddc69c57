/*
 * Event carrying one public flag, changeDoctor, fixed by the constructor but still writable by
 * receivers.
 */
package com.taobao.selvodor.eventBus;

/**
 * Eventbus 医生拼图可以自动绑定时,用换绑 操作通知其他页面
 */
public class BindSignDoctorAutoEvent {
    public boolean changeDoctor;

    public BindSignDoctorAutoEvent(boolean changeDoctor) {
        this.changeDoctor = changeDoctor;
    }
}
