/*
 * Shared singleton PublishProcessor; subscribers receive only values emitted after they subscribe.
 */
package unnamed

import io.reactivex.processors.PublishProcessor

object SearchDimProcessor {

    val processor :PublishProcessor<Boolean> = PublishProcessor.create()
}
