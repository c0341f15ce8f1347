/*
 * Serializable three-level tree that describes a paper. The top object holds paper-wide numbers
 * and a list of composition entries. Each composition entry holds its own id, count, priority,
 * score and title, plus a list of content entries. Each content entry holds two ids, a priority
 * and a score. Every level is a mutable object with plain setters and getters and no checks, so
 * values come back exactly as assigned, and the lists are null until set.
 */
package com.syrezo.beck.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or renaming members changes it and stops earlier stored instances from being read back.
 */
public class MypagerBean implements Serializable {

	private int answerTime;
	private int fullmark;
	private int id;
	private String paperName;
	private int points;
	private int totalAmount;
	private String year;
	/**
	 * Holds the middle level of the tree. It is null until setListComposition runs.
	 */
	private List<ListCompositionEntity> listComposition;

	public void setAnswerTime(int answerTime) {
		this.answerTime = answerTime;
	}

	public void setFullmark(int fullmark) {
		this.fullmark = fullmark;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setListComposition(List<ListCompositionEntity> listComposition) {
		this.listComposition = listComposition;
	}

	public int getAnswerTime() {
		return answerTime;
	}

	public int getFullmark() {
		return fullmark;
	}

	public int getId() {
		return id;
	}

	public String getPaperName() {
		return paperName;
	}

	public int getPoints() {
		return points;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public String getYear() {
		return year;
	}

	public List<ListCompositionEntity> getListComposition() {
		return listComposition;
	}

	/**
	 * Static nested, so it can be created and serialized without an enclosing MypagerBean
	 * instance.
	 */
	public static class ListCompositionEntity implements Serializable {
		private int compositionId;
		private int count;
		private int customId;
		private int priority;
		private int score;
		private String title;
		private List<ListContentEntity> listContent;

		public void setCompositionId(int compositionId) {
			this.compositionId = compositionId;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setCustomId(int customId) {
			this.customId = customId;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setListContent(List<ListContentEntity> listContent) {
			this.listContent = listContent;
		}

		public int getCompositionId() {
			return compositionId;
		}

		public int getCount() {
			return count;
		}

		public int getCustomId() {
			return customId;
		}

		public int getPriority() {
			return priority;
		}

		public int getScore() {
			return score;
		}

		public String getTitle() {
			return title;
		}

		public List<ListContentEntity> getListContent() {
			return listContent;
		}

		/**
		 * Leaf level of the tree. It must also be Serializable, because serializing the outer bean
		 * walks down into these lists.
		 */
		public static class ListContentEntity implements Serializable {
			private int contentId;
			private int itemId;
			private int priority;
			private int score;

			public void setContentId(int contentId) {
				this.contentId = contentId;
			}

			public void setItemId(int itemId) {
				this.itemId = itemId;
			}

			public void setPriority(int priority) {
				this.priority = priority;
			}

			public void setScore(int score) {
				this.score = score;
			}

			public int getContentId() {
				return contentId;
			}

			public int getItemId() {
				return itemId;
			}

			public int getPriority() {
				return priority;
			}

			public int getScore() {
				return score;
			}
		}
	}
}
