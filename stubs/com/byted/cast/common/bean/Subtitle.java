// Stand-in for the cast SDK's subtitle settings (com.byted.cast.common.bean.Subtitle); no member is called.
package com.byted.cast.common.bean;

public class Subtitle {
}
