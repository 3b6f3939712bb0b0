package app.util3;

import com.google.firebase.components.DependencyCycleException;
import components.ProviderSupplier;
import components.ChannelBase;
import components.Record;
import components.ComponentBuilder;
import components.ComponentNode;
import threads.NamedThreadFactory;
import threads.FinalizerRunnable;
import version.ChannelSelection;
import version.ValueExtractor;
import version.AdOptions;
import version.ServerCacheInfo;

import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import android.content.Context;
import app.util.TextUtils2;

/**
 * Copies of Firebase components and Crashlytics internals that stood in AndroidUtils. No job of the app
 * calls them and their library is not in the build, so this file is left out of it (README).
 */
public class FirebaseComponents {


    /**
     * One worker thread and an unbounded queue run tasks one at a time in submission order.
     * DiscardPolicy drops tasks quietly once the pool is shut down instead of throwing. The
     * unconfigurable wrapper stops callers from resizing the pool. The executor and a 2-second
     * limit are handed to a hook that runs at JVM shutdown.
     */
    public static ExecutorService newShutdownHookExecutor(String str) {
        // Thread numbering for the given name starts at 1.
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(str, new AtomicLong(1));
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), namedThreadFactory, new ThreadPoolExecutor.DiscardPolicy());
        ExecutorService unconfigurableExecutorService = Executors.unconfigurableExecutorService(threadPoolExecutor);
        Runtime.getRuntime().addShutdownHook(new Thread(new FinalizerRunnable(str, unconfigurableExecutorService, 2, TimeUnit.SECONDS), TextUtils2.concatTwoStrings("Crashlytics Shutdown Hook for ", str)));
        return unconfigurableExecutorService;
    }


    public static ComponentBuilder<?> createCacheComponent(String str, String str2) {
        ServerCacheInfo record = new ServerCacheInfo(str, str2);
        ComponentBuilder.Builder builder = ComponentBuilder.builder(AdOptions.class);
        builder.type = 1;
        builder.factory = new ProviderSupplier(record);
        return builder.build();
    }


    // Topological sort over the component graph; throws if some components remain in a cycle.
    public static void checkDependencyGraph(List<ComponentBuilder<?>> list) {
        // Each provided interface is keyed together with whether several providers may share it. A
        // second provider for a key that allows only one throws at once, before any edges are
        // built.
        HashMap<Record, Set<ComponentNode>> hashMap = new HashMap<>(list.size());
        Iterator<ComponentBuilder<?>> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ComponentBuilder<?> componentBuilder = it.next();
            ComponentNode componentNode = new ComponentNode(componentBuilder);
            for (Class cls : componentBuilder.interfaces) {
                Record record = new Record(cls, !componentBuilder.isDirectInjection(), null);
                if (!hashMap.containsKey(record)) {
                    hashMap.put(record, new HashSet());
                }
                Set set = (Set) hashMap.get(record);
                if (set.isEmpty() || record.allowsMultiple) {
                    set.add(componentNode);
                } else {
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", cls));
                }
            }
        }
        // Edges are added only for dependencies of kind 0; other kinds add no edge and so can
        // never be part of a reported cycle. A dependency that nothing provides is skipped here
        // rather than reported.
        for (Set<ComponentNode> set2 : hashMap.values()) {
            for (ComponentNode componentNode2 : set2) {
                for (ChannelBase channelBase : componentNode2.component.dependencies) {
                    if (channelBase.kind == 0) {
                        Set<ComponentNode> set3 = hashMap.get(new Record(channelBase.dependencyClass, channelBase.isDirect(), null));
                        if (set3 != null) {
                            for (ComponentNode componentNode3 : set3) {
                                componentNode2.dependencies.add(componentNode3);
                                componentNode3.dependents.add(componentNode2);
                            }
                        }
                    }
                }
            }
        }
        // Every distinct node goes into one set; a component providing several interfaces appears
        // once. Draining starts from the nodes reported as roots. Removing a drained node from the
        // dependents of what it depends on can turn those into roots in turn.
        HashSet<ComponentNode> hashSet = new HashSet();
        for (Set set4 : hashMap.values()) {
            hashSet.addAll(set4);
        }
        HashSet hashSet2 = new HashSet();
        for (ComponentNode componentNode4 : hashSet) {
            if (componentNode4.isRoot()) {
                hashSet2.add(componentNode4);
            }
        }
        int i = 0;
        while (!hashSet2.isEmpty()) {
            ComponentNode componentNode5 = (ComponentNode) hashSet2.iterator().next();
            hashSet2.remove(componentNode5);
            i++;
            for (ComponentNode componentNode6 : componentNode5.dependencies) {
                componentNode6.dependents.remove(componentNode5);
                if (componentNode6.isRoot()) {
                    hashSet2.add(componentNode6);
                }
            }
        }
        // The count matches list.size() only when every node was drained. Nodes left over that
        // still have dependencies are the ones handed to the cycle exception.
        if (i != list.size()) {
            ArrayList arrayList = new ArrayList();
            for (ComponentNode componentNode7 : hashSet) {
                if (!componentNode7.isRoot() && !componentNode7.dependencies.isEmpty()) {
                    arrayList.add(componentNode7.component);
                }
            }
            throw new DependencyCycleException(arrayList);
        }
    }


    public static ComponentBuilder<?> buildContextComponent(String str, ValueExtractor<Context> extractor) {
        ComponentBuilder.Builder builder = ComponentBuilder.builder(AdOptions.class);
        builder.type = 1;
        builder.add(new ChannelBase(Context.class, 1, 0));
        builder.factory = new ChannelSelection(str, extractor);
        return builder.build();
    }
}
