/*
 * Drives the installer's AWT dialogs on a real display by dispatching events on the event thread,
 * then reads back each dialog's result and chosen values. All dialogs share one owner frame, which
 * is disposed after the class. Modal dialogs, and actions that open them, run off the test thread;
 * waitFor then polls Window.getWindows until the dialog shows. Pauses after invokeLater let the
 * queued handlers finish before asserts.
 */
import static org.junit.Assert.*;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;
import org.junit.AfterClass;
import org.junit.Test;

/** The screens under Xvfb: buttons give their results, typed and chosen values come back. */
public class ScreensTest {

	/**
	 * The single owner frame for every dialog in the class.
	 */
	static Frame frame = new Frame();

	@AfterClass
	public static void closeFrame() {
		frame.dispose();
	}

	// Presses a button (or double-clicks a list) on the event thread, as a click would.
	static void press(Component c, boolean wait) throws Exception {
		// A Button's event carries its action command, so the dialog can tell which button was
		// pressed. A List gets a null command, just as a double-click would send.
		String cmd = c instanceof Button ? ((Button)c).getActionCommand() : null;
		send(c, new ActionEvent(c, ActionEvent.ACTION_PERFORMED, cmd), wait);
	}

	static void send(final Component c, final AWTEvent e, boolean wait) throws Exception {
		Runnable r = new Runnable() {
			public void run() {
				c.dispatchEvent(e);
			}
		};
		// invokeAndWait blocks until the handler returns, so when a handler opens a modal dialog
		// the caller passes false and uses invokeLater instead.
		if (wait)
			EventQueue.invokeAndWait(r);
		else
			EventQueue.invokeLater(r);
	}

	static void open(Dialog d) {
		d.pack();
		// The dialogs built here are not modal, so setVisible returns at once.
		d.setVisible(true);
		assertTrue(d.isShowing());
	}

	/**
	 * Depth-first, in component order, so index positions follow the layout. It recurses into
	 * matched containers too.
	 */
	static Vector find(Container c, Class type, Vector found) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (type.isInstance(cs[i]))
				found.addElement(cs[i]);
			if (cs[i] instanceof Container)
				find((Container)cs[i], type, found);
		}
		return found;
	}

	// Waits for a modal dialog of the given class to show.
	static Dialog waitFor(Class type) throws Exception {
		// Polls 100 times at 100 ms intervals, about 10 s in all.
		for (int i = 0; i < 100; i++) {
			Window[] ws = Window.getWindows();
			for (int j = 0; j < ws.length; j++)
				if (type.isInstance(ws[j]) && ws[j].isShowing())
					return (Dialog)ws[j];
			Thread.sleep(100);
		}
		fail("no " + type.getName() + " shown");
		// fail always throws; the return only satisfies the compiler.
		return null;
	}

	@Test
	public void wizardPagesGiveTheButtonPressed() throws Exception {
		WizardDialog[] pages = { new Welcome(frame, false), new License(frame, false),
			new Readme(frame, false), new ShowErrorExit(frame, false, true),
			new Prerequisites(frame, false), new SetupComplete(frame, false),
			new SelectUninstall(frame, false), new Select1(frame, false) };
		// i % 3 cycles through Next, Back and window closing: Welcome presses Next, License
		// presses Back, Readme closes, ShowErrorExit presses Next, and so on.
		for (int i = 0; i < pages.length; i++) {
			WizardDialog w = pages[i];
			open(w);
			// After pack, the separator line must have a width and the Next button must sit below
			// it.
			assertTrue(w.line.getSize().width > 0 && w.next.getLocation().y > w.line.getLocation().y);
			if (i % 3 == 0)
				press(w.next, true);
			else if (i % 3 == 1)
				press(w.back, true);
			else
				send(w, new WindowEvent(w, WindowEvent.WINDOW_CLOSING), true);
			// Closing the window is expected to report CANCEL.
			assertEquals(i % 3 == 0 ? "NEXT" : i % 3 == 1 ? "BACK" : "CANCEL", w.getResult());
			w.dispose();
		}
		// A modal page closes on its button, so the show that waits on it returns.
		final Welcome modal = new Welcome(frame, true);
		// setVisible on a modal dialog blocks until it closes, so it runs on its own thread, and
		// join with a 5 s limit proves Next ended it.
		Thread shown = new Thread() {
			public void run() {
				modal.pack();
				modal.setVisible(true);
			}
		};
		shown.start();
		press(((WizardDialog)waitFor(Welcome.class)).next, true);
		shown.join(5000);
		assertFalse(shown.isAlive());
		assertEquals("NEXT", modal.getResult());
		modal.dispose();
	}

	@Test
	public void choicesComeBack() throws Exception {
		Options o = new Options(frame, false);
		o.setInstallOptions(true, true, true);
		open(o);
		// setState fires no item event; the selected item is read from the checkbox states.
		o.compact.setState(true);
		press(o.next, true);
		assertEquals("NEXT", o.getResult());
		assertEquals("COMPACT", o.getSelectedItem());
		Options none = new Options(frame, false);
		none.setInstallOptions(false, false, false);
		// With no install option enabled, the selection is the empty string.
		assertEquals("", none.getSelectedItem());

		Select2 s = new Select2(frame, false);
		s.addItem("client", "Client", true);
		s.addItem("server", "Server", false);
		open(s);
		((java.awt.Checkbox)find(s.selectPanel, java.awt.Checkbox.class, new Vector()).elementAt(1)).setState(true);
		assertEquals("server", s.getSelectedItem());

		Folder f = new Folder(frame, false);
		f.addFolder("Accessories");
		f.addFolder("Games");
		open(f);
		f.list1.select(1);
		// An action on the list stands for a double-click on the selected entry.
		press(f.list1, true);
		assertEquals("Games", f.getFolder());

		DriveDest d = new DriveDest(frame, false);
		Vector drives = new Vector();
		drives.addElement(new DriveObject("/"));
		drives.addElement(new DriveObject("/tmp"));
		d.setDriveList(drives);
		// The first drive is the default even before the dialog is shown.
		assertEquals("/", d.getSelectedDrive());
		d.setDefaultDirectory("/Program");
		open(d);
		d.m_DriveChoice.select(1);
		// select alone fires no ItemEvent, so the event is sent by hand. The display string then
		// joins "/tmp" and "/Program".
		send(d.m_DriveChoice, new ItemEvent(d.m_DriveChoice, ItemEvent.ITEM_STATE_CHANGED, "/tmp", ItemEvent.SELECTED), true);
		assertEquals("/tmp", d.getSelectedDrive());
		assertEquals("/tmp/Program", d.getDisplayString());

		// Box "0" toggled from the keyboard still sets the others: cleared, they are free to pick.
		SelectUninstall su = new SelectUninstall(frame, false);
		su.addItem("0", "All");
		su.addItem("1", "Docs");
		open(su);
		java.awt.Checkbox all = (java.awt.Checkbox)su.checkItems.get("0"), docs = (java.awt.Checkbox)su.checkItems.get("1");
		all.setState(false);
		// Unchecking "All" must enable Docs and clear it.
		send(all, new ItemEvent(all, ItemEvent.ITEM_STATE_CHANGED, all, ItemEvent.DESELECTED), true);
		assertTrue(docs.isEnabled() && !docs.getState());
		o.dispose(); s.dispose(); f.dispose(); d.dispose(); su.dispose();
	}

	@Test
	public void userIdPasswordRefusesUnequalOrEmptyPasswords() throws Exception {
		UserIDPassword u = new UserIDPassword(frame, false);
		open(u);
		Vector fields = find(u, TextField.class, new Vector());
		// The fields come in layout order: user ID, password, then confirmation.
		assertEquals(3, fields.size());
		((TextField)fields.elementAt(0)).setText("bob");
		((TextField)fields.elementAt(1)).setText("secret");
		// An empty confirmation fails, and so does one that differs only in case.
		assertFalse(u.confirmPassword());
		((TextField)fields.elementAt(2)).setText("secreT");
		assertFalse(u.confirmPassword());
		((TextField)fields.elementAt(2)).setText("secret");
		assertTrue(u.confirmPassword() && u.confirmEntry());
		assertEquals("bob", u.getUserID());
		assertEquals("secret", u.getPassword());
		((TextField)fields.elementAt(0)).setText("");
		// An empty user ID fails confirmEntry.
		assertFalse(u.confirmEntry());
		press(u.next, true);
		assertEquals("NEXT", u.getResult());
		u.dispose();

		UserIDOnly o = new UserIDOnly(frame, false);
		open(o);
		((TextField)find(o, TextField.class, new Vector()).elementAt(0)).setText("alice");
		press(o.cancel, true);
		assertEquals("CANCEL", o.getResult());
		// The typed user ID can still be read after Cancel.
		assertEquals("alice", o.getUserID());
		o.dispose();
	}

	@Test
	public void browseListsFoldersSortedAndMakesANewOne() throws Exception {
		// The folders are made out of order so the list's sorting shows. file.txt must not be
		// listed.
		File scratch = new File("screens-scratch").getAbsoluteFile();
		new File(scratch, "b").mkdirs();
		new File(scratch, "c").mkdirs();
		new File(scratch, "a").mkdirs();
		new File(scratch, "file.txt").createNewFile();
		try {
			Dest dest = new Dest(frame, false);
			dest.setDirectory(scratch.getPath() + File.separator);
			open(dest);
			// Browse opens a modal DirDialog, so the press is queued rather than waited on.
			press(dest.browse, false);
			DirDialog dir = (DirDialog)waitFor(DirDialog.class);
			assertEquals("Pick", new DirDialog(frame, "Pick", false).getTitle());
			// ".." comes first, then the folders sorted by name.
			assertArrayEquals(new String[] { "..", "a", "b", "c" }, dir.list1.getItems());

			press(dir.newButton, false);
			AskFolderName ask = (AskFolderName)waitFor(AskFolderName.class);
			((TextField)find(ask, TextField.class, new Vector()).elementAt(0)).setText("new");
			// The first button found in the name dialog is the one that confirms the new folder.
			press((Component)find(ask, Button.class, new Vector()).elementAt(0), false);
			// The dialog makes the folder and goes into it.
			for (int i = 0; i < 50 && dir.list1.getItemCount() > 1; i++)
				Thread.sleep(100);
			assertTrue(new File(scratch, "new").isDirectory());
			assertArrayEquals(new String[] { ".." }, dir.list1.getItems());
			// The name dialog's owner is the DirDialog, and both must close.
			for (int i = 0; i < 50 && ask.getOwner().isDisplayable(); i++)
				Thread.sleep(100);
			assertFalse(ask.isDisplayable() || ask.getOwner().isDisplayable());

			press(dir.okButton, false);
			// Dest keeps its folder with a trailing separator; Select3, below, keeps it without
			// one.
			String chosen = new File(scratch, "new").getPath() + File.separator;
			for (int i = 0; i < 50 && !dest.getDirectory().equals(chosen); i++)
				Thread.sleep(100);
			assertEquals(chosen, dest.getDirectory());
			press(dest.next, true);
			assertEquals("NEXT", dest.getResult());
			dest.dispose();

			Select3 s3 = new Select3(frame, false);
			s3.setDirectory(scratch.getPath() + File.separator);
			open(s3);
			press(s3.browse, false);
			dir = (DirDialog)waitFor(DirDialog.class);
			// Index 1 is "a", after "..". The double-click enters it, and OK returns scratch/a.
			dir.list1.select(1);
			press(dir.list1, false);
			press(dir.okButton, false);
			chosen = new File(scratch, "a").getPath();
			for (int i = 0; i < 50 && !s3.getDirectory().equals(chosen); i++)
				Thread.sleep(100);
			assertEquals(chosen, s3.getDirectory());
			s3.dispose();
		} finally {
			// The scratch tree is removed even when an assert fails.
			Jfile.dirDelete(scratch.getPath());
		}
	}

	@Test
	public void smallDialogsReturnTheirButtons() throws Exception {
		final MessageBox m = new MessageBox(frame, false);
		m.setMessage("Done.");
		open(m);
		press(m.ok, true);
		assertEquals("OK", m.getResult());
		// Shown again, it waits for a new OK.
		Thread again = new Thread() {
			public void run() {
				// doModal blocks until OK, so it runs on its own thread.
				m.doModal();
			}
		};
		again.start();
		waitFor(MessageBox.class);
		// On the second showing, OK must be enabled again while doModal is still waiting.
		assertTrue(m.ok.isEnabled() && again.isAlive());
		press(m.ok, true);
		again.join(5000);
		assertFalse(again.isAlive());

		OkCancel oc = new OkCancel(frame, false);
		open(oc);
		press(oc.cancel, true);
		assertEquals("CANCEL", oc.getResult());

		// One pair of buttons, with the given labels.
		TwoButtonDialog t = new TwoButtonDialog(frame, "Overwrite", "Keep", false);
		open(t);
		Vector buttons = find(t, Button.class, new Vector());
		// Exactly one pair of buttons, in label order. The first button is expected to report OK.
		assertEquals(2, buttons.size());
		assertEquals("Overwrite", ((Button)buttons.elementAt(0)).getLabel());
		assertEquals("Keep", ((Button)buttons.elementAt(1)).getLabel());
		press((Component)buttons.elementAt(0), true);
		assertEquals("OK", t.getResult());

		Info info = new Info(frame, false);
		open(info);
		press(info.ok, true);
		assertEquals("OK", info.getResult());

		WebWelcome web = new WebWelcome(frame, false);
		open(web);
		press(web.next, true);
		assertEquals("NEXT", web.getResult());
		// Shown first without a pack, it is still centred on its parent.
		Frame away = new Frame();
		away.setBounds(300, 200, 700, 500);
		WebWelcome web2 = new WebWelcome(away, false);
		web2.setVisible(true);
		// Centred on the parent: x is 300 + (700 - width) / 2, and y is worked out the same way
		// from 200 and 500.
		assertEquals(300 + (700 - web2.getWidth()) / 2, web2.getX());
		assertEquals(200 + (500 - web2.getHeight()) / 2, web2.getY());
		web2.dispose(); away.dispose();

		// The bar is filled to the percent set and no further.
		Progress p = new Progress(frame, false);
		open(p);
		p.setProgress(42);
		// The bar is painted into an off-screen 200 x 20 image. At 42 percent about 84 pixels are
		// filled, so x = 60 must show the fill colour and x = 120 the unfilled colour.
		BufferedImage bi = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB);
		p.progressBar1.setSize(200, 20);
		p.progressBar1.paint(bi.getGraphics());
		// The mask drops the alpha byte that getRGB returns.
		assertEquals(0x0080ff, bi.getRGB(60, 3) & 0xffffff);
		assertEquals(0x404040, bi.getRGB(120, 3) & 0xffffff);
		m.dispose(); oc.dispose(); t.dispose(); info.dispose(); web.dispose(); p.dispose();
	}
}
