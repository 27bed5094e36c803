package com.bradavia.android.weixin.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.net.LoginChecker;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.IntegralAddRequest;
import com.bradavia.android.weixin.net.request.IntegralTaskListRequest;
import com.bradavia.android.weixin.net.request.UserIntegralRequest;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.resp.IntegralAddEntity;
import com.bradavia.android.weixin.entity.resp.IntegralAddRespEntity;
import com.bradavia.android.weixin.entity.resp.IntegralTaskItemResEntity;
import com.bradavia.android.weixin.entity.resp.IntegralTaskListResEntity;
import com.bradavia.android.weixin.entity.resp.UserIntegralEntity;
import com.bradavia.android.weixin.entity.resp.UserIntegralRespEntity;
import com.bradavia.android.weixin.ui.widget.ToastHelper;
import com.bradavia.android.weixin.analytics.EventStatistics;
import com.bradavia.android.weixin.util.UserSharedPreHelper;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.sqlite.Selector;
import com.tandy.android.fw2.net.ResponseListener;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 积分统计广播接收器
 */
public class IntegralReceiver extends BroadcastReceiver implements ResponseListener
{
    public static final String INTEGRAL_ADD_ACTION   = ".action_integral_add";
    public static final String INTEGRAL_TASK_ACTION  = ".action_integral_task";
    public static final String INTEGRAL_TOTAL_SCORE_ACTION  = ".action_integral_total_score";

    private String             addAction;
    private String             taskAction;
    private String             totalScoreAction;
    
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String packageName = context.getPackageName();
        String action = intent.getAction();
        addAction = packageName + INTEGRAL_ADD_ACTION;
        taskAction = packageName + INTEGRAL_TASK_ACTION;
        totalScoreAction = packageName + INTEGRAL_TOTAL_SCORE_ACTION;

        if (!LoginChecker.isLogin())
        {
            return;
        }

        if (addAction.equals(action))
        {
            String objectId = intent
                    .getStringExtra("KEY_INTEGRAL_OBJECT_ID");
            String configCode = intent
                    .getStringExtra("KEY_INTEGRAL_CONFIG_CODE");

            requestIntegralAdd(objectId, configCode);
        } else if (taskAction.equals(action))
        {
            requestTaskList();
        } else if (totalScoreAction.equals(action)) //请求总分
        {
            requestTotalScore();
        }

    }

    @Override
    public boolean onResponseSuccess(int requestCode, String responseBody,
            Object... objects)
    {
        switch (requestCode)
        {
        case 1214: // 任务队列返回响应
        {
            handleTaskListResponse(responseBody);
        }
            break;
        case 1216: // 加积分返回响应
        {
            handleIntegralAddResponse(responseBody);
        }
            break;
        case 1217: // 用户总分返回响应
        {
           handleTotalScore(responseBody);
        }
            break;
        }
        return false;
    }

    @Override
    public boolean onResponseError(int requestCode, String errorMsg,
            VolleyError volleyError, Object... objects)
    {
        return false;
    }
    
    
    private void handleTotalScore(String responseBody)
    {
        if(CheckUtils.isNull(responseBody))
        {
            return;
        }
        UserIntegralRespEntity userIntegralRespEntity = JsonUtils
                .fromJson(responseBody, new TypeToken<UserIntegralRespEntity>(){}.getType());
        
        if(CheckUtils.isNull(userIntegralRespEntity))
        {
            return;
        }
        
        UserIntegralEntity data = userIntegralRespEntity.getData();
        
        if(CheckUtils.isNull(data))
        {
            return ;
        }
        
        if(CheckUtils.isNotNull((data.getTotalscore())))
        {
            UserSharedPreHelper.setTotalScore(data.getCurrenttotalscore());
            
            Intent intent = new Intent("ACTION_TOTAL_SCORE");

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                    .getInstance(ProjectApplication.getContext());

            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * @Description 处理任务列表响应
     */
    private void handleTaskListResponse(String responseBody)
    {
        IntegralTaskListResEntity taskListResEntity = JsonUtils.fromJson(
                responseBody, new TypeToken<IntegralTaskListResEntity>()
                {
                }.getType());
        if (CheckUtils.isNull(taskListResEntity)
                || !taskListResEntity.getSuccess())
        {
            return;
        }

        ArrayList<IntegralTaskItemResEntity> taskItemList = taskListResEntity.getData();

        if (CheckUtils.isNotNull((taskItemList)) && taskItemList.size() > 0)
        {
            try
            {
                ProjectApplication.dbUtils.deleteAll(IntegralTaskItemResEntity.class);
                ProjectApplication.dbUtils.saveAll(taskItemList);

                Intent intent = new Intent("ACTION_TASK_COUNT");

                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                        .getInstance(ProjectApplication.getContext());

                localBroadcastManager.sendBroadcast(intent);

            } catch (com.lidroid.xutils.exception.DbException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * @Description 处理加积分响应
     */
    private void handleIntegralAddResponse(String responseBody)
    {
        IntegralAddRespEntity integralAddRespEntity = JsonUtils.fromJson(
                responseBody, IntegralAddRespEntity.class);
        if (CheckUtils.isNotNull(integralAddRespEntity))
        {
            IntegralAddEntity data = integralAddRespEntity.getData();
            if (!CheckUtils.isNotNull(data)
                    || data.getResultcode().equals("-1"))
            {
                return;
            }

            String configCode = data.getConfigcode();
            try
            {
                IntegralTaskItemResEntity taskItem = ProjectApplication.dbUtils
                        .findFirst(Selector.from(IntegralTaskItemResEntity.class).where(
                                "configcode", "=", configCode));
                if (CheckUtils.isNotNull(taskItem))
                {
                    EventStatistics.onEvent("积分", taskItem.getConfigname());
                    UserSharedPreHelper.addScore(Integer.parseInt(data.getScore()));
                    taskItem.setRemaintimes(Integer.parseInt(data
                            .getRemaintimes()));
                    ProjectApplication.dbUtils.update(taskItem);
                    
                    if (taskItem.isshowtips())
                    {
                        ToastHelper.show(
                                ProjectApplication.getContext(),
                                data.getResultmessage());
                    }
                }

            } catch (com.lidroid.xutils.exception.DbException e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * @Description 获取用户分数
     */
    private void requestTotalScore()
    {
        new RequestBuilder().setRequest(new UserIntegralRequest()).setListener(this)
                .execute();
    }
    
    /**
     * @Description 获取任务列表
     */
    private void requestTaskList()
    {
        new RequestBuilder().setRequest(new IntegralTaskListRequest()).setListener(this)
                .execute();
    }

    /**
     * @Description 加积分
     */
    private void requestIntegralAdd(String objectId, String configCode)
    {
        new RequestBuilder().setRequest(new IntegralAddRequest(objectId, configCode))
                .setListener(this).execute();
    }

}
