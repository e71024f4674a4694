/*
 * Wraps thirteen captured values in a Runnable so the work can be handed to an executor or queue
 * and run later. The constructor stores each argument in its own final field, and run() passes all
 * of them, with no other logic, to the static
 * SimDtReportServiceV2._lambda$pfB3YYEklFUUbAGV0xNfvg5Ij4U method. The values are read only at
 * that point, so they are the ones captured when the Runnable was built.
 */
package com.ss.android.ugc.aweme.simreporterdt;

import java.util.HashMap;
import java.util.concurrent.Callable;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$SimDtReportServiceV2$pfB3YYEklFUUbAGV0xNfvg5Ij4U implements Runnable {
    public final /* synthetic */ SimDtReportServiceV2 f$0;
    public final /* synthetic */ String f$1;
    public final /* synthetic */ int f$10;
    public final /* synthetic */ long f$11;
    public final /* synthetic */ long f$12;
    public final /* synthetic */ boolean f$2;
    public final /* synthetic */ boolean f$3;
    public final /* synthetic */ Callable f$4;
    public final /* synthetic */ HashMap f$5;
    public final /* synthetic */ long f$6;
    public final /* synthetic */ Callable f$7;
    public final /* synthetic */ boolean f$8;
    public final /* synthetic */ long f$9;

    /**
     * Fields are filled in parameter order, not by suffix: the int parameter is stored in f$10,
     * after the boolean in f$8 and the long in f$9.
     */
    public /* synthetic */ _$$Lambda$SimDtReportServiceV2$pfB3YYEklFUUbAGV0xNfvg5Ij4U(SimDtReportServiceV2 simDtReportServiceV2, String str, boolean z, boolean z2, Callable callable, HashMap hashMap, long j, Callable callable2, boolean z3, long j2, int i, long j3, long j4) {
        this.f$0 = simDtReportServiceV2;
        this.f$1 = str;
        this.f$2 = z;
        this.f$3 = z2;
        this.f$4 = callable;
        this.f$5 = hashMap;
        this.f$6 = j;
        this.f$7 = callable2;
        this.f$8 = z3;
        this.f$9 = j2;
        this.f$10 = i;
        this.f$11 = j3;
        this.f$12 = j4;
    }

    @Override
    public final void run() {
        // Arguments go out as f$0 through f$12 in index order, which matches the constructor's
        // parameter order, so the static target must declare its parameters in that same order.
        SimDtReportServiceV2._lambda$pfB3YYEklFUUbAGV0xNfvg5Ij4U(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12);
    }
}
