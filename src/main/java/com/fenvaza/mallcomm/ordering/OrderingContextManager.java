/*
 * Keeps one ordering context per site id in a process-wide singleton, creating contexts on demand
 * and passing each caller a set-up context.
 */
package com.fenvaza.mallcomm.ordering;

import com.fenvaza.mallcomm.callbacks.Callback;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class OrderingContextManager
{
    private final ConcurrentMap<Integer, OrderingContext> contexts;

    /**
     * Holder idiom: the instance is built on the first getInstance call.
     */
    private static class InstanceHolder
    {
        private static final OrderingContextManager instance = new OrderingContextManager();
    }

    public OrderingContextManager()
    {
        this.contexts = new ConcurrentHashMap<>();
    }

    private void clearContexts()
    {
        this.contexts.clear();
    }

    public static OrderingContextManager getInstance()
    {
        return OrderingContextManager.InstanceHolder.instance;
    }

    /**
     * Forgets every context; the next withContext for a site builds and sets up a new one.
     */
    public static void clearAll()
    {
        OrderingContextManager.getInstance().clearContexts();
    }

    /**
     * Two racing callers may both build a context; putIfAbsent keeps the first one stored and the
     * other caller switches to it, so each site id maps to one context.
     */
    public void withContext(final int siteId, final Callback<OrderingContext> callback)
    {
        OrderingContext context = this.contexts.get(siteId);

        if(context == null)
        {
            context = new OrderingContext(siteId);
            OrderingContext existing = this.contexts.putIfAbsent(siteId, context);

            if(existing != null)
            {
                context = existing;
            }
        }

        context.setUpAndRun(callback);
    }
}
