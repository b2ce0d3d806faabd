package com.tallalix.statistic.service

import android.os.Handler
import android.os.Looper
import android.os.Message
import kotlinx.coroutines.launch

class ServiceHandler(
    private val service: ActiveService,
    looper: Looper,
) :
    Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Each message only launches a coroutine, so the looper thread isn't held by the work.
        service.scope.launch {
            onCreateHandleMessage(service)
        }
    }
}
