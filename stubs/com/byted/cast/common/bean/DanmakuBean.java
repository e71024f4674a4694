// Stand-in for the cast SDK's bullet-comment settings (com.byted.cast.common.bean.DanmakuBean); no member is called.
package com.byted.cast.common.bean;

public class DanmakuBean {
}
