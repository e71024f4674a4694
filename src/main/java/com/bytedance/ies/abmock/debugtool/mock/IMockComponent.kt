package com.bytedance.ies.abmock.debugtool.mock

/**
 * A debug component that offers a mock source for a request code (see [MockComponentRegister]).
 */
interface IMockComponent {
    fun getConfigMock(requestCode: Int): com.bytedance.ies.abmock.datacenter.source.ConfigSource?
}
