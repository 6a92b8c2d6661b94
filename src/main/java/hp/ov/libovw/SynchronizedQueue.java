package hp.ov.libovw;

/**
 * This class is a thread-safe queue that can contain any number of Objects.
 * Synchronized is obtained via the use of the synchronized keyword and the
 * Object.wait() and Object.notify() methods.
 *
 * Dequeuing can be done by a variety of threads. Also, enqueuing happens from any thread.
 *
 */
class SynchronizedQueue {

    private LinkedList data = new LinkedList();


    /*
    * Description
    *   Enqueues an Object onto the queue
    *   Changes to the queue are synchronized
    */
    synchronized void enqueue(Object item) {
        data.append(item);
        // Each enqueue adds one item, so waking a single waiting dequeuer is enough.
        notify();
    }


    /*
    * Description
    *   De-enqueues an Object from the queue
    *   Changes to the queue are synchronized
    */
    synchronized Object dequeue() throws InterruptedException {
        // A loop, not an if, because a woken thread may find the queue already emptied by another
        // dequeuer, or may wake spuriously.
        while(data.size() == 0) {
            wait();
        }
        return(data.remove());
    }
}
