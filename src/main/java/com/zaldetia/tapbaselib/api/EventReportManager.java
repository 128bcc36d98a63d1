/*
 * Reports analytics events to the backend in two ways. Page and generic events are appended to a
 * static queue and sent in batches by a background scheduler, while AI-pop and VPN events are sent
 * at once as single requests. The queue and its ReentrantLock are shared by the producers and the
 * scheduled task, so every access to the list takes the lock. The scheduler starts in the static
 * initializer, the first time the class is used.
 */
package com.zaldetia.tapbaselib.api;

import android.content.Context;

import com.google.gson.Gson;
import com.zaldetia.tapbaselib.api.request.AiPopRequest;
import com.zaldetia.tapbaselib.api.request.BatchEventRequest;
import com.zaldetia.tapbaselib.api.request.EventRequest;
import com.zaldetia.tapbaselib.api.request.EventVpnRequest;
import com.zaldetia.tapbaselib.utils.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Call;
import retrofit2.Callback;

public class EventReportManager {
    private static final String TAG = "EventReportManager";
    private static List<EventRequest> eventList = new ArrayList<>();
    private static ReentrantLock lock = new ReentrantLock();
    /**
     * One worker thread, so batch runs never overlap one another.
     */
    private static ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);

    static {
        // sends the queued events in batches every 10 seconds
        executorService.scheduleAtFixedRate(() -> {
            // The first run comes 5 seconds after the class is initialised. The catch below
            // matters because an exception escaping a fixed-rate task would cancel all later runs.
            try {
                lock.lock();
                // The return still passes through finally, so the lock is released when the queue
                // is empty.
                if (eventList.size() == 0) {
                    return;
                }
                List<EventRequest> requestList = new ArrayList<>();
                while (eventList.size() > 0) {
                    EventRequest eventRequest = eventList.remove(0);
                    requestList.add(eventRequest);
                    // The check runs after adding, so a batch holds up to 21 events: with 30
                    // queued, 21 go now and 9 wait for the next tick ten seconds later.
                    if (requestList.size() > 20) {
                        break;
                    }
                }
                BatchEventRequest batchEventRequest = new BatchEventRequest();
                batchEventRequest.setEvents(requestList);
                // enqueue is asynchronous, so the lock is held only while the request is built,
                // not during the network call.
                Call<Response> call = ApiClient.getCleanApi().batchReportEvent(batchEventRequest.toRequestBody());
                // The events are already removed from the queue and both callbacks are empty, so a
                // failed batch is not queued again.
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }, 5, 10, TimeUnit.SECONDS);
    }

    /**
     * Sent straight away rather than queued; the result is only logged.
     */
    public static void aiPopEvent(int itemId) {
        try {
            AiPopRequest request = new AiPopRequest(itemId);
            Call<Response> call = ApiClient.getCleanApi().aiPopEvent(request.toRequestBody());
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    LogUtil.logInfo(TAG, "onResponse");
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    LogUtil.logInfo(TAG, "onFailure " + t.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPageStart(String batchId, String pageId) {
        try {
            EventRequest request = new EventRequest();
            request.setEventName("page_start");
            request.setBatchId(batchId);
            request.setPageId(pageId);
            // A start event always has zero dwell time; onPageEnd carries the measured time as a
            // string.
            request.setDwellTime("0");
            request.setTimestamp(new Date().getTime());
            pushEventRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPageEnd(String batchId, String pageId, long time) {
        try {
            EventRequest request = new EventRequest();
            request.setEventName("page_end");
            request.setBatchId(batchId);
            request.setPageId(pageId);
            request.setDwellTime(String.valueOf(time));
            request.setTimestamp(new Date().getTime());
            pushEventRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only entry point to the queue; holding the lock keeps additions from racing the
     * scheduler's removals.
     */
    private static void pushEventRequest(EventRequest request) {
        try {
            lock.lock();
            eventList.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

    }

    public static void reportAdEvent(String eventName, String ext, Context context) {

        // With a null context the map stays empty and is still sent, serialized as {}.
        Map<String, String> map = new HashMap<>();
        if (context != null) {
            map.put("sourcePage", context.getClass().getSimpleName());
        }
        reportEvent(eventName, ext, map);
    }

    public static void reportEvent(String eventName) {
        LogUtil.logInfo("reportEvent", eventName);
        reportEvent(eventName, null);
    }

    /**
     * VPN events bypass the batch queue; the ip argument travels in the message field.
     */
    public static void reportEventVpn(String event, String nodeID, String ip, long ping, long timeSpent, long useTime, long useFlowUp, long useFlowDown) {
        LogUtil.logDebug(TAG, event);
        try {
            EventVpnRequest request = new EventVpnRequest();
            request.setEvent(event);
            request.setNodeId(nodeID);
            request.setMessage(ip);
            request.setPing(ping);
            request.setTimeSpent(timeSpent);
            request.setUseTime(useTime);
            request.setUseFlowUp(useFlowUp);
            request.setUseFlowDown(useFlowDown);
            Call<Response> call = ApiClient.getCleanApi().eventVpn(request.toRequestBody());
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    LogUtil.logInfo(TAG, "report request success");
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    LogUtil.logInfo(TAG, "report request fail");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent(String eventName, String ext) {
        reportEvent(eventName, ext, null);
    }

    /**
     * Same as the Context overload but takes the source page name directly.
     */
    public static void reportAdEvent(String eventName, String ext, String params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            map.put("sourcePage", params);
        }
        reportEvent(eventName, ext, map);
    }

    /**
     * All the other reportEvent and reportAdEvent overloads end here. params become a JSON string,
     * e.g. sourcePage MainActivity gives {"sourcePage":"MainActivity"}, and the field is left
     * unset when params is null.
     */
    public static void reportEvent(String eventName, String ext, Map<String, String> params) {
        try {
            EventRequest request = new EventRequest();
            request.setEventName(eventName);
            request.setExt(ext);
            request.setTimestamp(new Date().getTime());

            if (params != null) {
                Gson gson = new Gson();
                request.setParams(gson.toJson(params));
            }
            pushEventRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
