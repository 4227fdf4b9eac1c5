/*
 * Abstract holder of one OnStartListener-bounded render, set by the constructor.
 */
package com.huawei.support.mobile.enterprise.common.render;

public abstract class RenderHolder<R extends OnStartListener> {
    protected R render;

    public RenderHolder(R render) {
        this.render = render;
    }

    public R getRender() {
        return render;
    }
}
