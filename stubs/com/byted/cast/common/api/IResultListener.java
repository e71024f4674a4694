// Stand-in for the cast SDK's result callback (com.byted.cast.common.api.IResultListener); no member is called.
package com.byted.cast.common.api;

public interface IResultListener {
}
