/*
 * Keeps one AwardsContext per team id for the whole process and hands it out only through
 * runWhenSetup, so every callback sees a context whose setup has been tried. The map is concurrent
 * and creation goes through putIfAbsent, so threads racing for the same team share one context.
 * resetInstances drops every context, and the next request for a team builds and sets up a new
 * one.
 */
package com.fenvaza.mallcomm.awards;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.WebViewActivity;
import com.fenvaza.mallcomm.callbacks.Callback;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AwardsContextManager {

    private static class Holder {

        /**
         * Created when Holder is first loaded, which happens on the first getInstance call, so the
         * instance is built lazily and once under class initialization rules.
         */
        private static final AwardsContextManager INSTANCE = new AwardsContextManager();

    }

    private final ConcurrentMap<Integer, AwardsContext> awardsByTeam = new ConcurrentHashMap<>();

    private void clearAll() {
        awardsByTeam.clear();
    }

    public static AwardsContextManager getInstance() {
        return Holder.INSTANCE;
    }

    public static void resetInstances() {
        getInstance().clearAll();
    }

    public static void openKnowledgeBase() {
        MainActivity activity = MainActivity.getInstance();

        if (activity != null) {
            WebViewActivity.open(activity, "https://support.example/knowledge/awards-module");
        }
    }

    public static void openCrossStoreKnowledgeBase() {
        MainActivity activity = MainActivity.getInstance();

        if (activity != null) {
            WebViewActivity.open(activity, "https://support.example/knowledge/cross-store-awards");
        }
    }

    public void runForTeamId(int teamId, Callback<AwardsContext> callback) {
        AwardsContext context = awardsByTeam.get(teamId);
        if (context == null) {
            context = new AwardsContext(teamId);
            AwardsContext existing = awardsByTeam.putIfAbsent(teamId, context);
            // Another thread stored a context between get and putIfAbsent. Ours is dropped before
            // any setup has started on it, and theirs is used.
            if (existing != null) {
                context = existing;
            }
        }

        context.runWhenSetup(callback);
    }

}
