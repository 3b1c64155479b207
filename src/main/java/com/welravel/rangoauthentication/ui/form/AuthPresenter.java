/*
 * Drives a form screen from a RangoUiEntity tree. start() shows the root's errors, binds a click
 * listener and initial field values for each action in the entity and its nested entities, and
 * binds named links to URL opening. A click on an action walks the tree again, finds actions by
 * name, collects field values from the view and passes the network response to the callbacks. The
 * presenter's own subscriptions go into the shared CompositeDisposable, which stop() clears.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.response.HalEntity;
import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.uimodel.RangoUiAction;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;
import com.welravel.rangoauthentication.uimodel.RangoUiError;
import com.welravel.rangoauthentication.uimodel.RangoUiField;
import com.welravel.rangoauthentication.uimodel.RangoUiLink;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AuthPresenter implements Contract.Lifecycle {

    private final CompositeDisposable disposables;
    private final RangoRequestClient network;
    /**
     * Package-private so the helper consumers and listeners can reach the schedulers, callbacks
     * and view.
     */
    final SchedulerProvider schedulers;
    final Contract.ViewCallbacks callbacks;
    final Contract.PageView view;
    private final RangoUiEntity entity;

    public AuthPresenter(Contract.ViewCallbacks callbacks, SchedulerProvider schedulers, RangoRequestClient network, CompositeDisposable disposables, RangoUiEntity entity, Contract.PageView view) {
        this.callbacks = callbacks;
        this.schedulers = schedulers;
        this.network = network;
        this.disposables = disposables;
        this.entity = entity;
        this.view = view;
    }

    @Override
    public void start() {

        // Errors come only from the root entity's properties, not from nested entities. Each error
        // is shown on the main thread as it passes.
        Observable<RangoUiError> errorFlow = Observable.just(entity)
                .flatMap(new ErrorFlattener(this))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .doOnNext(new ErrorDisplayConsumer(this));

        // Emits the root first, then every descendant, through the recursive expandEntity.
        Observable<RangoUiEntity> entitiesFlow = Observable.just(entity)
                .flatMap(this::expandEntity);

        // Each action of every entity in the tree is bound on the main thread. Entities with a
        // null action list are skipped.
        Observable<RangoUiAction> actionsFlow = entitiesFlow
                .filter(EntityActionsPresentFilter.INSTANCE)
                .flatMapIterable(EntityActionsMapper.INSTANCE)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .doOnNext(this::bindAction);

        // Only the root entity's links are used. Links without a name are dropped, because the
        // name picks the view to bind.
        Observable<RangoUiLink> linksFlow = Observable.just(entity)
                .filter(ErrorsPresentFilter.INSTANCE)
                .flatMapIterable(ErrorsExtractor.INSTANCE)
                .filter(LinkUrlPresentFilter.INSTANCE)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .doOnNext(new LinkClickConsumer(this));

        // Merging lets one subscription drive all three flows. Each item calls onComplete once, so
        // a root with 2 errors, 1 action and 1 link gives 4 calls. Any error from the three flows
        // reaches callbacks.onError.
        Observable<?> flow = Observable.merge(errorFlow, actionsFlow, linksFlow)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler());
        track(flow.subscribe(new CompletionConsumer(this), ErrorConsumer.create(callbacks)));
    }

    /**
     * Makes the action's view visible and clickable, then writes each field's initial value into
     * the matching view. Actions without fields get only the listener.
     */
    protected final void bindAction(RangoUiAction action) {
        String name = action.name;
        view.setClickListener(name, new ActionClickListener(this, name));

        track(Observable.just(action)
                .filter(ActionFieldsNotEmptyFilter.INSTANCE)
                .flatMapIterable(ActionFieldsMapper.INSTANCE)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .subscribe(new FieldDisplayConsumer(this)));
    }

    final void onActionClicked(String actionName) {
        submitAction(actionName);
    }

    /**
     * Because the whole tree is walked again, every action named actionName (ignoring case)
     * anywhere in it is submitted, and each one triggers its own sendAction. If nothing matches,
     * nothing happens.
     */
    public final void submitAction(String actionName) {
        track(Observable.just(entity)
                .flatMap(this::expandEntity)
                .filter(EntityActionsNonNullFilter.INSTANCE)
                .flatMapIterable(EntityActionsExtractor.INSTANCE)
                .filter(new ActionIdMatcher(actionName))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .subscribe(new ActionSubmitConsumer(this)));
    }

    /**
     * The Single is passed to callbacks.onResult without being subscribed to or tracked here.
     */
    public void sendAction(RangoUiAction action, Map<String, String> fields) {
        Single<HalEntity> response = network.execute(action.type, action.href, fields);
        callbacks.onResult(response);
    }

    /**
     * Passes the field's own value as the fallback, which the view returns when no editable view
     * matches.
     */
    public String fieldValue(RangoUiField field) {
        return view.readFieldValue(field.name, field.type, field.value);
    }

    /**
     * Depth-first: each entity comes before its children, and each child is followed by its own
     * subtree. A root R with child A, whose child is B, gives R, A, B. A null or empty child list
     * ends the recursion.
     */
    protected final Observable<RangoUiEntity> expandEntity(RangoUiEntity entity) {
        Observable<RangoUiEntity> entities = Observable.empty();
        if (entity.entities != null && !entity.entities.isEmpty()) {
            entities = Observable.fromIterable(entity.entities)
                    .flatMap(this::expandEntity);
        }
        return Observable.merge(Observable.just(entity), entities);
    }

    /**
     * Adds each disposable to the shared container so stop() can dispose of them together.
     */
    protected final void track(Disposable... ds) {
        disposables.addAll(ds);
    }

    /**
     * clear() disposes of the tracked subscriptions but leaves the container usable, so a later
     * start() can track new ones.
     */
    @Override
    public final void stop() {
        disposables.clear();
    }

}
