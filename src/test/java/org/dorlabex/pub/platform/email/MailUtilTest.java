/*
 * Sends mail through MailUtil to a GreenMail SMTP server on the local host at port 25, started
 * fresh before each test and stopped after it, with one registered sender account. JavaMail takes
 * its server and account from config.properties, so the From assertion depends on that file naming
 * this server and account. The tests check the MIME layout each recipient kind receives, that ten
 * mails sent from two threads each arrive once with the right subject, and that a missing
 * attachment gives false with nothing delivered.
 */
package org.dorlabex.pub.platform.email;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;
import javax.mail.BodyPart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MailUtilTest {

	@TempDir
	Path tmp;

	private GreenMail greenMail;

	@BeforeEach
	void startServer() {
		greenMail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.setUser("sender@localhost", "sender@localhost", "secret");
		greenMail.start();
	}

	@AfterEach
	void stopServer() {
		greenMail.stop();
	}

	/**
	 * Builds a full mail: writes an 8x8 PNG into the temp folder, refers to it from the HTML as
	 * cid:picture.png, gives one address to each of to, cc and bcc, and attaches the given path.
	 */
	private JavaMail mail(String attachment) throws Exception {
		File picture = tmp.resolve("picture.png").toFile();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
		JavaMail mail = new JavaMail();
		mail.setSubject("测试");
		mail.setContent("测试群发<br/><img src='cid:picture.png'>");
		// Arrays.asList gives fixed-size lists, so nothing may add to tos or ccs afterwards; bccs
		// keeps its own ArrayList and is added to directly.
		mail.setTos(Arrays.asList("to@localhost"));
		mail.setCcs(Arrays.asList("cc@localhost"));
		mail.getBccs().add("bcc@localhost");
		PictureMail pic = new PictureMail();
		pic.setCid("picture.png");
		pic.setPath(picture.getPath());
		mail.setContentPictures(Arrays.asList(pic));
		mail.setAttachments(Arrays.asList(attachment));
		return mail;
	}

	@Test
	void deliversHtmlWithPictureAndAttachmentToEveryRecipient() throws Exception {
		Path report = Files.writeString(tmp.resolve("report.txt"), "attached");
		assertTrue(MailUtil.sendMail(mail(report.toString())));

		// Each recipient, the bcc one included, gets its own copy with the same layout.
		for (String to : new String[] { "to@localhost", "cc@localhost", "bcc@localhost" }) {
			GreenMailUser user = greenMail.getManagers().getUserManager().getUserByEmail(to);
			MimeMessage got = greenMail.getManagers().getImapHostManager().getInbox(user).getMessages().get(0)
					.getMimeMessage();
			assertEquals("测试", got.getSubject());
			assertEquals("sender@localhost", got.getHeader("From")[0]);
			// Expected layout: a mixed multipart whose first part is the attachment and whose
			// second is a related multipart holding the HTML and then the picture with its content
			// id.
			MimeMultipart mixed = (MimeMultipart) got.getContent();
			assertEquals("report.txt", mixed.getBodyPart(0).getFileName());
			assertEquals("attached", mixed.getBodyPart(0).getContent());
			MimeMultipart related = (MimeMultipart) mixed.getBodyPart(1).getContent();
			BodyPart html = related.getBodyPart(0);
			assertTrue(html.isMimeType("text/html"));
			assertTrue(html.getContent().toString().contains("cid:picture.png"));
			assertEquals("picture.png", ((MimeBodyPart) related.getBodyPart(1)).getContentID());
		}
	}

	@Test
	void mailsSentAtOnceEachReachTheirOwnRecipient() throws Exception {
		// Two threads send ten mails at once to show that concurrent sends do not mix recipients
		// or subjects.
		ExecutorService pool = Executors.newFixedThreadPool(2);
		List<Future<Boolean>> sent = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			JavaMail mail = new JavaMail();
			mail.setSubject("mail-" + i);
			mail.setContent("<p>mail-" + i + "</p>");
			mail.setTos(Arrays.asList("to" + i + "@localhost"));
			// Each lambda captures its own mail, because mail is declared inside the loop.
			sent.add(pool.submit(() -> MailUtil.sendMail(mail)));
		}
		for (Future<Boolean> one : sent) {
			assertTrue(one.get());
		}
		pool.shutdown();
		for (int i = 0; i < 10; i++) {
			MimeMessage[] got = greenMail.getReceivedMessagesForDomain("to" + i + "@localhost");
			// Exactly one message per address, carrying that mail's own subject.
			assertEquals(1, got.length);
			assertEquals("mail-" + i, got[0].getSubject());
		}
	}

	@Test
	void answersFalseWhenAnAttachmentIsMissing() throws Exception {
		// The missing attachment must fail the whole send rather than deliver a mail without it.
		assertFalse(MailUtil.sendMail(mail(tmp.resolve("missing.txt").toString())));
		assertEquals(0, greenMail.getReceivedMessages().length);
	}
}
