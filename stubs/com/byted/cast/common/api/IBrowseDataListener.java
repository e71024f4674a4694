// Stand-in for the cast SDK's browse-data callback (com.byted.cast.common.api.IBrowseDataListener); no member is called.
package com.byted.cast.common.api;

public interface IBrowseDataListener {
}
