/*
 * Posted on the panel's handler; it only starts a new thread running ClickTask, which sends the
 * selected ad's click request.
 */
package ir.pelravik;

final class ClickStarter2 implements Runnable {
   final AdPanel owner;

   ClickStarter2(AdPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      Thread thread = new Thread(new ClickTask(this));
      thread.start();
   }
}
