/*
 * Admin screen that lists the expedition catalogue as pages of up to eight buttons, each labelled
 * by the translation key "dimension.lonkraft_projectx.<id>". Pressing an entry sends a
 * DimensionTeleportPacket carrying that id to the server and then calls m_7379_. The arrow buttons
 * change the page index and call rebuildButtons again. The index is clamped on every rebuild, and
 * the render pass draws the title and a "page / pages" label.
 */
package fr.peltedor.projectx;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class DimensionStaffScreen extends Screen {
	private static final int PAGE_SIZE = 8;
	private int page;

	public DimensionStaffScreen() { super(Component.m_237113_("Bâton de dimension — Admin")); }

	@Override protected void m_7856_() { rebuildButtons(); }

	private void rebuildButtons() {
		m_169413_();
		// Ceiling division that never drops below 1, so an empty catalogue still shows "1 / 1".
		// For example, 20 entries give (20 + 7) / 8 = 3 pages.
		int pages = Math.max(1, (ExpeditionCatalog.ENTRIES.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		// Keeps page within 0..pages-1, so a stale index can never make start run past the list.
		page = Math.max(0, Math.min(page, pages - 1));
		int start = page * PAGE_SIZE;
		// Centres a 210-wide column. Rows sit 23 apart, so the eighth row starts at y + 161 and
		// ends at y + 181, just above the arrows at y + 187.
		int x = f_96543_ / 2 - 105;
		int y = f_96544_ / 2 - 105;
		// Stops at eight buttons or at the end of the list, whichever comes first, so the last
		// page may be shorter.
		for (int i = 0; i < PAGE_SIZE && start + i < ExpeditionCatalog.ENTRIES.size(); i++) {
			ExpeditionCatalog.Entry entry = ExpeditionCatalog.ENTRIES.get(start + i);
			m_142416_(Button.m_253074_(Component.m_237115_("dimension.lonkraft_projectx." + entry.id()),
					button -> {
						// The packet is sent whatever the client's rights are; the server-side
						// handler decides whether to act on it.
						ProjectXNetwork.CHANNEL.sendToServer(new DimensionTeleportPacket(entry.id()));
						m_7379_();
					}).m_252987_(x, y + i * 23, 210, 20).m_253136_());
		}
		// Each arrow changes page and then rebuilds. f_93623_ follows whether a previous page
		// exists, and for the other arrow whether a next one does.
		m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> { page--; rebuildButtons(); })
				.m_252987_(x, y + 187, 48, 20).m_253136_()).f_93623_ = page > 0;
		m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> { page++; rebuildButtons(); })
				.m_252987_(x + 162, y + 187, 48, 20).m_253136_()).f_93623_ = page + 1 < pages;
	}

	@Override public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
		m_280273_(gui);
		// Same formula as in rebuildButtons; both must change together or the label and the
		// buttons will disagree.
		int pages = Math.max(1, (ExpeditionCatalog.ENTRIES.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		gui.m_280653_(f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 122, 0xffffff);
		// page is zero-based, so one is added for display.
		gui.m_280653_(f_96547_, Component.m_237113_((page + 1) + " / " + pages), f_96543_ / 2, f_96544_ / 2 + 85, 0xaaaaaa);
		super.m_88315_(gui, mouseX, mouseY, partialTick);
	}

	@Override public boolean m_7043_() { return false; }
}
