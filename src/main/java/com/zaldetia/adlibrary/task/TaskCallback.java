/*
 * Callback class whose onTick is empty until a subclass overrides it.
 */
package com.zaldetia.adlibrary.task;

public class TaskCallback {
    public void onTick() {
        //需要重写的方法
    }
}
