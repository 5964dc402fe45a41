/*
 * Job service whose jobs do no work and finish at once. The running instance sits in a static
 * field from onCreate to onDestroy, so other code can reach it through getInstance and call
 * stopJobScheduler, which cancels the jobs this app has scheduled.
 */
package com.evvalio.jiagallery.service;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;

/**
 * 后台保活任务（JobScheduler 的 JobService）。运行时可由 getInstance() 取到，
 * 首页退出时用 stopJobScheduler() 取消本应用排下的全部任务。
 */
public class KeepLiveService extends JobService {

    private static KeepLiveService instance;

    /**
     * @return 正在运行的服务，没有运行时为 null
     */
    public static KeepLiveService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 任务本身没有要做的事，立刻结束。
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false tells the system the job is already done and no background work
        // continues.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public void stopJobScheduler() {
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.cancelAll();
        }
    }

    @Override
    public void onDestroy() {
        // The field is cleared only if it still points at this service, so a newer instance is not
        // wiped out.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
