/*
 * Maps five model class names, in the slash form BaseAdapterFactory passes, to hand-written
 * adapters that each share this factory's holder. Any other class gets null, so Gson uses its
 * usual adapters.
 */
package com.ss.android.ugc.aweme.gsonopt;

public class GsonOptTypeAdapterFactory extends BaseAdapterFactory {
    @Override
    protected final FieldSettingTypeAdapter createAdapter(String className) {
        // A name matches only in full slash form, so a request for
        // com.ss.android.ugc.aweme.feed.model.FeedItemList arrives as
        // com/ss/android/ugc/aweme/feed/model/FeedItemList and gets a FeedItemListAdapter.
        switch (className) {
            case "com/ss/android/ugc/aweme/music/model/Music":
                return new MusicTypeAdapter(this.holder);
            case "com/ss/android/ugc/aweme/feed/model/FeedItemList":
                return new FeedItemListAdapter(this.holder);
            case "com/ss/android/ugc/aweme/feed/model/Aweme":
                return new AwemeGsonAdapter(this.holder);
            case "com/ss/android/ugc/aweme/feed/model/Video":
                return new VideoTypeAdapter(this.holder);
            case "com/ss/android/ugc/aweme/profile/model/User":
                return new UserAdapter(this.holder);
            default:
                break;
        }
        return null;
    }

    public GsonOptTypeAdapterFactory(GsonHolder2 gsonHolder2) {
        super(gsonHolder2);
    }
}
