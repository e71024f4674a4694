/*
 * Holds per-instance state for the user service: a map from string keys to subjects that publish a
 * follow request paired with its resulting follow status, and a feedback listener taken from
 * UserServiceModule when the instance is created.
 */
package com.ss.android.ugc.aweme.userservice;

import com.ss.android.ugc.aweme.profile.model.FollowStatus;
import com.ss.android.ugc.aweme.userservice.api.FollowRequestParam;
import com.ss.android.ugc.aweme.userservice.api.UserApiMarker;
import com.ss.android.ugc.aweme.userservice.core.UserServiceModule;
import com.ss.android.ugc.aweme.userservice.core.listener.FeedbackSubmitListener;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public final class UserServiceImpl implements UserApiMarker {

    private Map<String, PublishSubject<Pair<FollowRequestParam, FollowStatus>>> followSubjects = new HashMap();

    private FeedbackSubmitListener feedbackSubmitListener = UserServiceModule.provideFeedbackSubmitListener();
}
