/*
 * Posts delayed Runnables through a Handler by wrapping each in a RunnableWrapper that reaches the
 * caller's Runnable and its node only through weak references. The strong reference lives in a
 * doubly linked list rooted at head, so a pending Runnable stays reachable until it runs or is
 * removed. wrap links a new node right after head. removeCallbacks unlinks the first node holding
 * the identical Runnable and drops that wrapper from the Handler. When a wrapper runs, it unlinks
 * its own node before calling the Runnable.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 延时投递 Runnable，Handler 只以弱引用持有原 Runnable，可按原 Runnable 移除
 */
public class MainThreadPoster {
    /**
     * Every node shares this one lock, so all list changes on a poster are serialized.
     */
    private Lock lock = new ReentrantLock();
    @VisibleForTesting
    final Node head = new Node(lock, null);
    private final Handler.Callback callback = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this poster, which
     * must have one.
     */
    private final CallbackHandler handler = new CallbackHandler();

    private RunnableWrapper wrap(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException(StringDecoder.decrypt(""));
        }
        final Node node = new Node(lock, runnable);
        head.insert(node);
        return node.wrapper;
    }


    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(wrap(runnable), delayMillis);
    }

    /**
     * The match is by identity, and the list is newest-first. If one Runnable was posted twice,
     * only the later post is removed, and the earlier one still runs.
     */
    public final void removeCallbacks(Runnable runnable) {
        final RunnableWrapper wrapper = head.findWrapper(runnable);
        if (wrapper != null) {
            handler.removeCallbacks(wrapper);
        }
    }


    /**
     * 双向链表
     */
    static class Node {
        @NonNull
        Lock lock;
        @NonNull
        final Runnable runnable;
        @Nullable
        Node prev;
        @Nullable
        Node next;
        @NonNull
        final RunnableWrapper wrapper;

        public Node(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The wrapper reaches this node only weakly, so the Handler queue holding the wrapper
            // does not keep it alive; the list does.
            this.wrapper = new RunnableWrapper(new WeakReference<Runnable>(runnable), new WeakReference<>(this));
        }

        /**
         * Called on head, so the walk starts at the first real node. The matched node is unlinked
         * while this lock is held, and remove takes the same lock again, which ReentrantLock
         * allows.
         */
        @Nullable
        public RunnableWrapper findWrapper(Runnable runnable) {
            RunnableWrapper result = null;
            lock.lock();
            try {
                for (Node node = next; node != null; node = node.next) {
                    if (node.runnable == runnable) {
                        result = node.remove();
                        break;
                    }
                }
            } finally {
                lock.unlock();
            }
            return result;
        }

        /**
         * Inserting directly after this node keeps the list ordered newest first.
         */
        public void insert(@NonNull Node newNode) {
            lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = newNode;
                }
                newNode.next = this.next;
                this.next = newNode;
                newNode.prev = this;
            } finally {
                lock.unlock();
            }
        }

        @NonNull
        public RunnableWrapper remove() {
            final RunnableWrapper result;
            lock.lock();
            try {
                if (this.prev != null) {
                    this.prev.next = this.next;
                }
                if (this.next != null) {
                    this.next.prev = this.prev;
                }
                // With both links cleared, a second remove changes nothing and still returns the
                // wrapper.
                this.prev = null;
                this.next = null;
                result = wrapper;
            } finally {
                lock.unlock();
            }
            return result;
        }

    }

    static class RunnableWrapper implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<Node> nodeRef;

        RunnableWrapper(WeakReference<Runnable> runnableRef, WeakReference<Node> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            final Runnable runnable = runnableRef.get();
            final Node node = nodeRef.get();
            // The node is unlinked first, so removeCallbacks no longer finds it. If the Runnable
            // was already collected, nothing else happens.
            if (node != null) {
                node.remove();
            }
            if (runnable != null) {
                runnable.run();
            }

        }
    }

    /**
     * Posted Runnables are run by Handler dispatch directly and never reach handleMessage.
     */
    private static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        CallbackHandler() {
            this.callbackRef = null;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef == null) {
                return;
            }
            final Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }
}
