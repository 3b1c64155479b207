package com.welravel.uma.app.homepage;

import com.welravel.uma.ethan.api.nodes.QmsNode;
import com.welravel.uma.errors.ErrorCodeException;
import com.welravel.uma.usecase.UseCaseObserver;

/**
 * Observer that hands each loaded node to the presenter's cell loader, with the presenter as the
 * listener.
 */
final class LiveSportsPresenter$1 extends UseCaseObserver<QmsNode> {

    final LiveSportsPresenter this$0;

    LiveSportsPresenter$1(LiveSportsPresenter presenter) {
        super();
        this$0 = presenter;
    }

    @Override
    public final void onNext(final QmsNode node1) {
        this$0.collectionLoader.present(node1, this$0);
    }

    @Override
    public final void onError(Throwable throwable) {
        // Only ErrorCodeException shows a message; any other error is ignored.
        if(throwable instanceof ErrorCodeException) {
            this$0.errorHandler.showMessage(((ErrorCodeException) throwable).code);
        }
    }
}
